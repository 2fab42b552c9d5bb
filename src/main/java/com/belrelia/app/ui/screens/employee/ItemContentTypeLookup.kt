package com.belrelia.app.ui.screens.employee

// Maps a list index to the content type of the item at that position.
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The index must fall within items, or List.get throws. A null content type is allowed.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
