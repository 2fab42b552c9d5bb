/*
 * Draws the inventory body inside the scaffold padding: a search field bound to searchId, the
 * add-book button and a lazy list of filteredBooks. Each row keeps its own typed quantity text and
 * passes the book, that text, the parsed amount and the shared actionToConfirm and
 * showConfirmationDialog states to InventoryBookRowContent.
 */
package com.belrelia.app.ui.screens.employee

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelia.app.data.model.Libro

// Search field, add button and one card per book, each row with its own quantity text.
@Composable
fun InventoryContent(
    innerPadding: PaddingValues,
    filteredBooks: List<Libro>,
    onAddBook: () -> Unit,
    searchId: MutableState<String>,
    actionToConfirm: MutableState<StockAction?>,
    showConfirmationDialog: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(innerPadding).padding(16.dp)) {
        OutlinedTextField(
            value = searchId.value,
            onValueChange = { searchId.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Buscar por ID") },
            singleLine = true
        )
        Button(onClick = onAddBook) { Text("Añadir libro") }
        LazyColumn {
            // Items are keyed by casting each item to Libro and reading its id.
            items(
                filteredBooks.size,
                key = ItemKeyLookup({ (it as Libro).id }, filteredBooks),
                contentType = ItemContentTypeLookup(ItemContentTypeDefault, filteredBooks)
            ) { index ->
                val quantityInput = remember { mutableStateOf("") }
                // Text that does not parse or is negative gives 0: "abc" and "-2" both become 0,
                // "3" stays 3, and only a value above 0 is passed on as valid.
                val quantityToAdd = (quantityInput.value.toIntOrNull() ?: 0).coerceAtLeast(0)
                Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    // The returned content is invoked with the Card's ColumnScope as its receiver.
                    InventoryBookRowContent(
                        filteredBooks[index], quantityInput, quantityToAdd, quantityToAdd > 0,
                        actionToConfirm, showConfirmationDialog
                    )(this)
                }
            }
        }
    }
}
