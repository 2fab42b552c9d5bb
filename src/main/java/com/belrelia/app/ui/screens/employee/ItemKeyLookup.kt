package com.belrelia.app.ui.screens.employee

// Maps a list index to the key of the item at that position.
class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must fall within items, or List.get throws. The key function must return non-null.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
