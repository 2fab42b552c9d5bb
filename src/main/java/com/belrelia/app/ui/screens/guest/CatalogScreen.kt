/*
 * Runs the guest flow over the shared view model: a list of books, a details view for one book and
 * the receipt after buying. Two nullable states choose the view, the receipt taking precedence
 * over details and details over the list. Books and cart are read straight from vm on each
 * recomposition, and checkout returns the ticket id that opens the receipt.
 */
package com.belrelia.app.ui.screens.guest

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelia.app.vm.CatalogViewModel
import java.text.NumberFormat
import java.util.Locale

// The guest side: the catalog, a book's details and a receipt, switched by plain state.
@Composable
fun CatalogScreen(vm: CatalogViewModel, onGoBack: () -> Unit) {
    // Remembered so the Spanish euro formatter is built once and shared by all three views.
    val currencyFormat = remember { NumberFormat.getCurrencyInstance(Locale("es", "ES")) }
    // Plain remember: both choices are dropped when the guest side leaves composition, so each
    // visit starts on the list.
    var bookId by remember { mutableStateOf<Int?>(null) }
    var ticketId by remember { mutableStateOf<String?>(null) }
    // Looked up on every recomposition, so the details always show the current stock; an id with
    // no matching book falls back to the list.
    val book = vm.books.firstOrNull { it.id == bookId }
    val receiptId = ticketId
    when {
        receiptId != null -> ReceiptScreen(vm, receiptId, currencyFormat) { ticketId = null }
        book != null -> Scaffold(topBar = { GuestTopBar("Libro") }) {
            val currentQuantity = vm.cart[book.id] ?: 0
            // The lambda clearing bookId returns to the list; the last argument is true while the
            // cart holds fewer copies than the stock, e.g. false with stock 2 and 2 in the cart.
            BookDetailsPaddingContent(
                it, book, currencyFormat, { bookId = null }, currentQuantity, vm, currentQuantity < book.quantity
            )
        }
        else -> Scaffold(topBar = { GuestTopBar("Catálogo", onGoBack) }) { padding ->
            Column(modifier = Modifier.padding(padding).padding(16.dp)) {
                // Buying shows while the cart holds something.
                if (vm.cart.isNotEmpty()) {
                    // checkout empties the cart and returns the new ticket id, which switches this
                    // screen to the receipt.
                    Button(onClick = { ticketId = vm.checkout() }, modifier = Modifier.fillMaxWidth()) { Text("Comprar") }
                }
                LazyColumn {
                    items(vm.books, key = { it.id }) {
                        Card(onClick = { bookId = it.id }, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                            Text(it.title, modifier = Modifier.padding(12.dp), style = MaterialTheme.typography.titleMedium)
                            Text(currencyFormat.format(it.price), modifier = Modifier.padding(12.dp, 0.dp, 12.dp, 12.dp))
                        }
                    }
                }
            }
        }
    }
}

// A guest screen's title, with a back action where one is given.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun GuestTopBar(title: String, onBack: (() -> Unit)? = null) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { onBack?.let { TextButton(onClick = it) { Text("Atrás") } } }
    )
}
