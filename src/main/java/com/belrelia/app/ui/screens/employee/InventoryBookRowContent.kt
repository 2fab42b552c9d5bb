package com.belrelia.app.ui.screens.employee

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.belrelia.app.data.model.Libro

// Card content for one book: title and stock on the left, quantity input and add button on the right.
internal class InventoryBookRowContent(
    private val book: Libro,
    private val quantityInput: MutableState<String>,
    private val quantityToAdd: Int,
    private val isQuantityValid: Boolean,
    private val actionToConfirm: MutableState<StockAction?>,
    private val showConfirmationDialog: MutableState<Boolean>
) {
    /**
     * The card's ColumnScope arrives as the parameter: a class can't implement a ColumnScope
     * extension function type, so the Card's content calls this with its scope. The row below does not use it.
     */
    @Composable
    operator fun invoke(
        cardScope: ColumnScope
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all width left over after the fixed-width controls. A
            // long title then wraps here instead of pushing the input and button out of the card.
            Column(
                modifier = Modifier.weight(1f).clickable(onClick = BookRowClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(book.title, style = MaterialTheme.typography.titleMedium)
                Text("ID: ${book.id} - Stock: ${book.quantity}", style = MaterialTheme.typography.bodySmall)
            }
            Spacer(modifier = Modifier.width(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // KeyboardType.Number only picks the on-screen keyboard, so typed or pasted text
                // can still be anything. The button relies on isQuantityValid for that.
                OutlinedTextField(
                    value = quantityInputText(quantityInput),
                    onValueChange = QuantityInputChange(quantityInput),
                    modifier = Modifier.width(80.dp),
                    label = { Text("Cantidad") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The height matches the outlined text field's default minimum height, so
                // both controls line up. The button stays disabled while isQuantityValid is false.
                Button(
                    onClick = AddStockClick(book, quantityToAdd, actionToConfirm, showConfirmationDialog),
                    modifier = Modifier.height(OutlinedTextFieldDefaults.MinHeight),
                    enabled = isQuantityValid,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF655D4D),
                        contentColor = Color.White
                    ),
                    content = QuantityButtonContent(quantityToAdd)
                )
            }
        }
    }
}
