/*
 * Passed to ItemContentTypeLookup in InventoryContent, so every inventory row shares the one null
 * content type.
 */
package com.belrelia.app.ui.screens.employee

// Default item type lookup: every item yields null.
object ItemContentTypeDefault :
    (Any?) -> Nothing? {
    /**
     * The Nothing? return type means null is the only possible result.
     */
    override fun invoke(
        item: Any?
    ): Nothing? {
        return null
    }
}
