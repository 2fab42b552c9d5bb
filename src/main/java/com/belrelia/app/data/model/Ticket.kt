package com.belrelia.app.data.model

// One bought book: how many copies and what they cost together.
data class TicketLine(val book: Libro, val quantity: Int, val amount: Double)

// A purchase: its lines and their total.
data class Ticket(val id: String, val lines: List<TicketLine>, val total: Double)
