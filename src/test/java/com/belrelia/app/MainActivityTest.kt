/*
 * Robolectric tests that drive MainActivity through Compose semantics nodes instead of a compose
 * test rule. Helpers find nodes by exact text, climb to the nearest clickable or editable
 * ancestor, fire its semantics action and then idle the main looper so recomposition runs before
 * the next assertion. Data is seeded through the activity's own CatalogViewModel, so books added
 * in a test appear on screen.
 */
package com.belrelia.app

import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.belrelia.app.vm.CatalogViewModel
import java.io.File
import java.text.NumberFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * JUnit makes a new instance per test, so each test gets a fresh activity, view model and roots
 * list.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // Compose semantics without ui-test-junit4: every AndroidComposeView (activity and dialogs) registers here
    private val roots = mutableListOf<ViewRootForTest>().also { l -> ViewRootForTest.onViewCreatedCallback = { l += it } }
    /**
     * Declared after roots, and properties initialise in order, so the callback is in place before
     * setup() creates the activity's compose view.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Same owner, so this is the very instance the activity's screens use.
     */
    private val vm = ViewModelProvider(activity)[CatalogViewModel::class.java]
    private val euro = NumberFormat.getCurrencyInstance(Locale("es", "ES"))

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun nodes() = roots.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    private fun texts() = nodes().mapNotNull { it.text() }
    /**
     * Matches the whole text exactly, so "Volver" does not find "Volver al catálogo"; the sequence
     * runs from that node up to the root.
     */
    private fun up(s: String) = generateSequence(nodes().first { it.text() == s }) { it.parent }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun clickable(s: String) = up(s).first { SemanticsActions.OnClick in it.config }
    private fun enabled(s: String) = SemanticsProperties.Disabled !in clickable(s).config
    /**
     * Idling the main looper lets the state change recompose before the caller reads the tree
     * again.
     */
    private fun click(s: String) = clickable(s).config[SemanticsActions.OnClick].action!!().also { idle() }
    private fun type(label: String, s: String) =
        up(label).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(s)).also { idle() }

    @Test
    fun startOpensBothSidesAndReturnsHome() {
        click("Inventario (empleados)")
        assertTrue("Buscar por ID" in texts())
        click("Atrás")
        click("Catálogo (clientes)")
        assertTrue("Catálogo" in texts())
        click("Atrás")
        assertTrue("Inventario (empleados)" in texts())
    }

    @Test
    fun inventoryListsBooksAndSearchesById() {
        vm.addBook("A", 1.0, 5, "")
        vm.addBook("B", 1.0, 2, "")
        click("Inventario (empleados)")
        assertTrue(texts().containsAll(listOf("ID: 1 - Stock: 5", "ID: 2 - Stock: 2")))
        // Typing "2" must hide book 1, whose id text is "1".
        type("Buscar por ID", "2")
        assertTrue("ID: 2 - Stock: 2" in texts())
        assertFalse("ID: 1 - Stock: 5" in texts())
    }

    @Test
    fun addStockAsksForConfirmation() {
        vm.addBook("A", 1.0, 5, "")
        click("Inventario (empleados)")
        // "abc" parses to nothing, "0" is zero and "-2" is coerced to 0, so each leaves the button
        // reading "+0" and disabled.
        for (bad in listOf("abc", "0", "-2")) {
            type("Cantidad", bad)
            assertFalse(enabled("+0"))
        }
        type("Cantidad", "3")
        click("+3")
        // Cancel must leave the stock at 5; only Confirm adds 3, giving 8.
        click("Cancelar")
        assertTrue("ID: 1 - Stock: 5" in texts())
        click("+3")
        click("Confirmar")
        assertTrue("ID: 1 - Stock: 8" in texts())
    }

    @Test
    fun addBookFormSavesOnlyAValidBook() {
        click("Inventario (empleados)")
        click("Añadir libro")
        type("Precio", "12.5")
        type("Unidades", "4")
        // Price and units parse, but the title is still blank.
        assertFalse(enabled("Guardar"))
        type("Título", "Quijote")
        // Title is set now, but "x" is not a number.
        type("Precio", "x")
        assertFalse(enabled("Guardar"))
        type("Precio", "12.5")
        click("Guardar")
        assertTrue("ID: 1 - Stock: 4" in texts())
        assertEquals(12.5, vm.books.single().price, 0.0)
    }

    private fun openDetails(title: String) {
        click("Catálogo (clientes)")
        click(title)
    }

    @Test
    fun detailsShowTheBookAndGoBack() {
        vm.addBook("Quijote", 12.5, 2, "Novela")
        openDetails("Quijote")
        assertTrue(texts().containsAll(listOf("Detalles del Libro", euro.format(12.5), "Stock: 2", "Novela")))
        click("Volver")
        assertFalse("Detalles del Libro" in texts())
    }

    @Test
    fun cartQuantityStaysWithinZeroAndStock() {
        vm.addBook("Quijote", 12.5, 2, "")
        openDetails("Quijote")
        // The cart is empty, so minus starts disabled; stock 2 disables plus after two clicks.
        assertFalse(enabled("-"))
        click("+")
        click("+")
        assertTrue("2" in texts())
        assertFalse(enabled("+"))
        click("-")
        assertTrue("1" in texts())
        // Book 1 holds one copy after 2 - 1.
        assertEquals(mapOf(1 to 1), vm.cart.toMap())
    }

    // Two of "A" (10.0) and one of "B" (5.5), bought from the catalog.
    private fun buy() {
        vm.addBook("A", 10.0, 5, "")
        vm.addBook("B", 5.5, 1, "")
        openDetails("A")
        click("+")
        click("+")
        click("Volver")
        click("B")
        click("+")
        click("Volver")
        click("Comprar")
    }

    @Test
    fun checkoutMakesTheReceipt() {
        buy()
        // 2 × 10.0 = 20.0 and 1 × 5.5 = 5.5 give 25.5, and the first ticket's id is "1".
        assertTrue(texts().containsAll(listOf("Ticket 1", "A x2: ${euro.format(20.0)}", "B x1: ${euro.format(5.5)}", "Total: ${euro.format(25.5)}")))
        assertTrue(nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("QR") })
        // Stock drops from 5 to 3 and from 1 to 0.
        assertEquals(listOf(3, 0), vm.books.map { it.quantity })
        assertTrue(vm.cart.isEmpty())
    }

    /**
     * Native graphics mode makes Robolectric draw and encode real pixels, so the PNG can be
     * decoded and measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun captureSavesTheCardAsPng() {
        buy()
        // Skips the text node itself and takes the nearest ancestor marked as a traversal group as
        // the card.
        val card = up("Ticket 1").drop(1).first { it.config.contains(SemanticsProperties.IsTraversalGroup) }
        click("Capture")
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ticket_1.png")
        val png = BitmapFactory.decodeFile(file.path)
        // The saved image must have the card's pixel size, and the toast must name the file.
        assertEquals(card.size.width to card.size.height, png.width to png.height)
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.path))
    }

    @Test
    fun receiptReturnsToTheCatalog() {
        buy()
        click("Volver al catálogo")
        assertTrue("Catálogo" in texts())
        // Checkout emptied the cart, so the buy button is gone.
        assertFalse("Comprar" in texts())
    }
}
