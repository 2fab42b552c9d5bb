/*
 * Small composables for the guest's book details: the info card body with the price formatted by
 * the caller's NumberFormat, the description, and the text labels for the back, minus and plus
 * buttons.
 */
package com.belrelia.app.ui.screens.guest

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelia.app.data.model.Libro
import java.text.NumberFormat

// The info card's body: title, price and stock.
@Composable
internal fun BookDetailsCardInfo(book: Libro, currencyFormat: NumberFormat) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(book.title, style = MaterialTheme.typography.titleLarge)
        Text(currencyFormat.format(book.price))
        // Shows the book's stock, not the copies already in the cart.
        Text("Stock: ${book.quantity}")
    }
}

@Composable
internal fun BookDetailsDescription(book: Libro) {
    Text(book.description, modifier = Modifier.padding(16.dp))
}

@Composable
internal fun BookDetailsBackLabel() {
    // The tests find the back button by this exact text.
    Text("Volver")
}

@Composable
internal fun BookDetailsMinusLabel() {
    Text("-")
}

@Composable
internal fun BookDetailsPlusLabel() {
    Text("+")
}
