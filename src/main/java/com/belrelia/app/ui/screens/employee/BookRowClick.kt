/*
 * A click handler object that does nothing, usable wherever a row click is required.
 */
package com.belrelia.app.ui.screens.employee

// Default row click: a book's row has no action of its own.
object BookRowClick :
    () -> Unit {
    override fun invoke() {
    }
}
