/*
 * Click handler for a row's add button: it records the book and amount as a pending StockAction
 * and raises the flag that InventoryScreen checks, and the confirmation dialog appears only when
 * both are set.
 */
package com.belrelia.app.ui.screens.employee

import androidx.compose.runtime.MutableState
import com.belrelia.app.data.model.Libro

// Keeps the requested increase and opens the confirmation dialog; nothing changes until confirm.
class AddStockClick(
    private val book: Libro,
    private val quantityToAdd: Int,
    private val actionToConfirm: MutableState<StockAction?>,
    private val showConfirmationDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        actionToConfirm.value = StockAction(book, quantityToAdd)
        showConfirmationDialog.value = true
    }
}
