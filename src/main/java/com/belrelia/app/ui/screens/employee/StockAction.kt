package com.belrelia.app.ui.screens.employee

import com.belrelia.app.data.model.Libro

// A stock increase that waits for the user's confirmation.
data class StockAction(val book: Libro, val quantity: Int)
