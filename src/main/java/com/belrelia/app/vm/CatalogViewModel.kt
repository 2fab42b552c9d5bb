/*
 * Keeps all app data in Compose snapshot collections, so every composable that reads them
 * recomposes on change. Employees add books and stock, guests change the cart one copy at a time,
 * and checkout turns the cart into a ticket while lowering stock through addStock.
 */
package com.belrelia.app.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import com.belrelia.app.data.model.Libro
import com.belrelia.app.data.model.Ticket
import com.belrelia.app.data.model.TicketLine

// Books, cart (book id to copies) and tickets, kept in memory and shared by both sides.
class CatalogViewModel : ViewModel() {
    val books = mutableStateListOf<Libro>()
    val cart = mutableStateMapOf<Int, Int>()
    val tickets = mutableStateMapOf<String, Ticket>()

    // Books are never removed, so the next ID is one past the count.
    fun addBook(title: String, price: Double, quantity: Int, description: String) {
        books += Libro(books.size + 1, title, price, quantity, description)
    }

    fun addStock(id: Int, quantity: Int) {
        val index = books.indexOfFirst { it.id == id }
        // The element is replaced with a copy so the state list records a change; a negative
        // quantity lowers stock, as checkout does.
        books[index] = books[index].copy(quantity = books[index].quantity + quantity)
    }

    fun addToCart(id: Int) {
        cart[id] = (cart[id] ?: 0) + 1
    }

    // Never below zero: the last copy drops the book from the cart.
    fun removeFromCart(id: Int) {
        val quantity = cart[id] ?: return
        if (quantity > 1) cart[id] = quantity - 1 else cart.remove(id)
    }

    // Turns the cart into a new ticket, lowers each book's stock and empties the cart.
    fun checkout(): String {
        // Lines are built before stock is lowered, so each TicketLine keeps the book as it was at
        // purchase; 2 copies at 10.0 give an amount of 20.0.
        val lines = cart.map { (id, quantity) ->
            val book = books.first { it.id == id }
            TicketLine(book, quantity, book.price * quantity)
        }
        lines.forEach { addStock(it.book.id, -it.quantity) }
        // Ids count up from "1" by the number of tickets; an empty cart gives a ticket with no
        // lines and a total of 0.0.
        val ticket = Ticket((tickets.size + 1).toString(), lines, lines.sumOf { it.amount })
        tickets[ticket.id] = ticket
        cart.clear()
        return ticket.id
    }
}
