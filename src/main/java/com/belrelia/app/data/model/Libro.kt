package com.belrelia.app.data.model

// A book of the catalog; quantity is its stock.
data class Libro(
    val id: Int,
    val title: String,
    val price: Double,
    val quantity: Int,
    val description: String
)
