/*
 * Holds the inventory's UI state and its two dialogs. The search text filters the view model's
 * books on each recomposition, the filtered list and the shared states go to
 * InventoryScreenContent, and a pending StockAction plus a show flag written by the rows become a
 * confirmation dialog here. Confirming calls addStock and the add-book form calls addBook; both
 * change vm.books, which recomposes the list.
 */
package com.belrelia.app.ui.screens.employee

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.belrelia.app.vm.CatalogViewModel

// The inventory: holds the screen's states, filters the books by the searched ID and shows the
// stock confirmation and the add-book form as dialogs.
@Composable
fun InventoryScreen(vm: CatalogViewModel, onGoBack: () -> Unit) {
    val searchId = remember { mutableStateOf("") }
    val actionToConfirm = remember { mutableStateOf<StockAction?>(null) }
    val showConfirmationDialog = remember { mutableStateOf(false) }
    val showAddBook = remember { mutableStateOf(false) }
    // A blank search shows every book; otherwise the trimmed text must equal the ID exactly, so "
    // 2" finds book 2 but "02" finds nothing.
    val filteredBooks = vm.books.filter { searchId.value.isBlank() || it.id.toString() == searchId.value.trim() }
    // The returned composable is invoked right away.
    InventoryScreenContent(
        onGoBack, filteredBooks, { showAddBook.value = true }, searchId, actionToConfirm, showConfirmationDialog
    )()
    // Copied into a local because a MutableState's value cannot be smart-cast to non-null.
    val action = actionToConfirm.value
    if (showConfirmationDialog.value && action != null) {
        // Clearing both states hides the dialog and drops the pending action, whether it is
        // confirmed, cancelled or dismissed.
        val close = { showConfirmationDialog.value = false; actionToConfirm.value = null }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = {
                TextButton(onClick = { vm.addStock(action.book.id, action.quantity); close() }) { Text("Confirmar") }
            },
            dismissButton = { TextButton(onClick = close) { Text("Cancelar") } },
            text = { Text("¿Añadir ${action.quantity} al stock de \"${action.book.title}\"?") }
        )
    }
    // Closing removes the dialog from composition, so the next opening starts with empty fields.
    if (showAddBook.value) AddBookDialog(vm) { showAddBook.value = false }
}

// Title, price, quantity and description; save stays disabled while the title is empty or a
// number doesn't parse.
@Composable
private fun AddBookDialog(vm: CatalogViewModel, onClose: () -> Unit) {
    val fields = remember { List(4) { mutableStateOf("") } }
    // Destructured in the same order as the labels below, so field i is always edited by the text
    // field with label i.
    val (title, price, quantity, description) = fields
    val priceValue = price.value.toDoubleOrNull()
    val quantityValue = quantity.value.toIntOrNull()
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Nuevo libro") },
        text = {
            Column {
                listOf("Título", "Precio", "Unidades", "Descripción").forEachIndexed { i, label ->
                    OutlinedTextField(fields[i].value, { fields[i].value = it }, label = { Text(label) })
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { vm.addBook(title.value, priceValue!!, quantityValue!!, description.value); onClose() },
                enabled = title.value.isNotBlank() && priceValue != null && quantityValue != null
            ) { Text("Guardar") }
        },
        dismissButton = { TextButton(onClick = onClose) { Text("Cancelar") } }
    )
}
