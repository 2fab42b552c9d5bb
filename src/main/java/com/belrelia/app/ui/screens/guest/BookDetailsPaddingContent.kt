/*
 * Builds the body of a book detail screen as one vertical column: an info card with the price, a
 * "Detalles del Libro" heading, a description card, a gap, and a row with a back button and cart
 * quantity controls. The caller supplies the quantity shown and whether adding is allowed; this
 * code only reads them. Taps on the plus and minus buttons go straight to the view model's cart
 * methods by book id. The displayed number changes only when the caller recomposes with a new
 * value.
 */
package com.belrelia.app.ui.screens.guest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belrelia.app.data.model.Libro
import com.belrelia.app.vm.CatalogViewModel

import java.text.NumberFormat

@Composable
internal fun BookDetailsPaddingContent(
    paddingValues: PaddingValues,
    book: Libro,
    currencyFormat: NumberFormat,
    onBack: () -> Unit,
    currentQuantity: Int,
    vm: CatalogViewModel,
    canAddToCart: Boolean,
) {
    // Children are emitted in the order listed, so this order is the top-to-bottom order on
    // screen.
    ColumnLayout(
        paddingValues = paddingValues,
        content = {
            InfoCard(book = book, currencyFormat = currencyFormat)
            DetailsTitle()
            DescriptionCard(book = book)
            DetailsSpacer()
            ActionRow(
                onBack = onBack,
                currentQuantity = currentQuantity,
                book = book,
                vm = vm,
                canAddToCart = canAddToCart
            )
        }
    )
}

@Composable
private fun ColumnLayout(
    paddingValues: PaddingValues,
    content: @Composable () -> Unit
) {
    // The two paddings add up: the outer insets come first, then a 16dp margin inside them. For
    // example, a 64dp top inset puts content 80dp from the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
private fun InfoCard(book: Libro, currencyFormat: NumberFormat) {
    // The fixed container color sets the price card apart from the white description card below
    // it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFE5E0D8))
    ) {
        // The card only colors and spaces the content; the book fields and the formatted price
        // come from BookDetailsCardInfo.
        BookDetailsCardInfo(book = book, currencyFormat = currencyFormat)
    }
}

@Composable
private fun DetailsTitle() {
    Text(
        text = "Detalles del Libro",
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

@Composable
private fun DescriptionCard(book: Libro) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        BookDetailsDescription(book = book)
    }
}

@Composable
private fun DetailsSpacer() {
    Spacer(Modifier.height(16.dp))
}

@Composable
private fun ActionRow(
    onBack: () -> Unit,
    currentQuantity: Int,
    book: Libro,
    vm: CatalogViewModel,
    canAddToCart: Boolean
) {
    // SpaceBetween puts the back button at the start edge and the quantity group at the end edge,
    // with the free space between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedBackButton(onBack = onBack)
        QuantityControls(
            book = book,
            vm = vm,
            currentQuantity = currentQuantity,
            canAddToCart = canAddToCart
        )
    }
}

@Composable
private fun OutlinedBackButton(onBack: () -> Unit) {
    OutlinedButton(
        onClick = onBack,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF655D4D))
    ) {
        BookDetailsBackLabel()
    }
}

@Composable
private fun QuantityDisplay(currentQuantity: Int) {
    // The fixed 24dp width keeps the buttons on each side from shifting as the count changes, as
    // long as the number fits.
    Text(
        text = currentQuantity.toString(),
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
        modifier = Modifier.width(24.dp)
    )
}

@Composable
private fun QuantityControls(
    book: Libro,
    vm: CatalogViewModel,
    currentQuantity: Int,
    canAddToCart: Boolean
) {
    // Minus, count and plus sit in a row with 12dp gaps, so the count stays centred between the
    // two buttons.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RemoveButton(
            book = book,
            vm = vm,
            currentQuantity = currentQuantity
        )
        Spacer(Modifier.width(12.dp))
        QuantityDisplay(currentQuantity = currentQuantity)
        Spacer(Modifier.width(12.dp))
        AddButton(
            book = book,
            vm = vm,
            canAddToCart = canAddToCart
        )
    }
}

@Composable
private fun RemoveButton(
    book: Libro,
    vm: CatalogViewModel,
    currentQuantity: Int
) {
    // The click lambda is remembered per view model and book. A new book gets a new lambda with
    // its own id, while ordinary recompositions reuse the same one.
    val onRemoveClick = remember(vm, book) { { vm.removeFromCart(book.id) } }
    // Zero content padding lets the label use the whole 40dp square; default button padding would
    // crowd it. The button is disabled at a quantity of zero, so the count never goes below zero
    // from here.
    Button(
        onClick = onRemoveClick,
        modifier = Modifier.size(40.dp),
        enabled = currentQuantity > 0,
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF655D4D)),
        contentPadding = PaddingValues(0.dp)
    ) {
        BookDetailsMinusLabel()
    }
}

@Composable
private fun AddButton(
    book: Libro,
    vm: CatalogViewModel,
    canAddToCart: Boolean
) {
    val onAddClick = remember(vm, book) { { vm.addToCart(book.id) } }
    // Unlike the minus button, enabling does not depend on the current quantity. It follows
    // canAddToCart exactly as the caller computed it.
    Button(
        onClick = onAddClick,
        modifier = Modifier.size(40.dp),
        enabled = canAddToCart,
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF655D4D)),
        contentPadding = PaddingValues(0.dp)
    ) {
        BookDetailsPlusLabel()
    }
}
