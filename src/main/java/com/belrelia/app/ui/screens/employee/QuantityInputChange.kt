/*
 * Helpers for a row's quantity text field: one reads the shared state and the other writes each
 * edit straight into it, with no trimming or filtering.
 */
package com.belrelia.app.ui.screens.employee

import androidx.compose.runtime.MutableState

// The text that the row's quantity field shows.
fun quantityInputText(quantityInput: MutableState<String>): String = quantityInput.value

// Stores whatever is typed; the button's isQuantityValid decides whether it is a quantity.
class QuantityInputChange(
    private val quantityInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        quantityInput.value = text
    }
}
