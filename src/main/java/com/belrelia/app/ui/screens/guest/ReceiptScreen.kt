/*
 * Builds the receipt screen and the two helpers it uses: a QR code of the ticket id and a capture
 * that saves the card as an image. ReceiptScreen remembers both per ticket, tracks a card size
 * that starts at zero, and hands everything to ReceiptScreenContent together with the host view
 * and the back action.
 */
package com.belrelia.app.ui.screens.guest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import com.belrelia.app.vm.CatalogViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.text.NumberFormat

// Draws the view into a bitmap of the card's size and saves it as a PNG named after the ticket in
// the app's pictures folder, then says where.
class CaptureCard(
    private val context: Context,
    private val ticketId: String
) : (View, IntSize) -> Unit {
    override fun invoke(view: View, size: IntSize) {
        // The bitmap takes the size passed in, not the view's own size; the test checks that the
        // saved PNG matches the card's size.
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // getExternalFilesDir is the app's own folder, and the same ticket id always writes to the
        // same file name, overwriting it.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ticket_$ticketId.png")
        // use closes the stream even if compression throws; PNG is lossless, so the quality 100
        // has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Toast.makeText(context, "Guardado en ${file.path}", Toast.LENGTH_LONG).show()
    }
}

// A QR code of the text, black on white.
fun qrCode(text: String): ImageBitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)
    val pixels = IntArray(matrix.width * matrix.height) {
        // Pixels are row-major: index i reads column i % width and row i / width, so with width
        // 256 index 257 is (1, 1).
        if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
}

// The receipt of one ticket; its second button returns to the catalog.
@Composable
internal fun ReceiptScreen(vm: CatalogViewModel, ticketId: String, currencyFormat: NumberFormat, onBack: () -> Unit) {
    val context = LocalContext.current
    val ticketCardSize = remember { mutableStateOf(IntSize.Zero) }
    val qrCodeBitmap = remember(ticketId) { mutableStateOf<ImageBitmap?>(qrCode(ticketId)) }
    Scaffold(topBar = { GuestTopBar("Recibo") }) {
        it.ReceiptScreenContent(
            remember(ticketId) { CaptureCard(context, ticketId) }, LocalView.current, ticketCardSize,
            currencyFormat, ticketId, rememberUpdatedState(vm.tickets[ticketId]), qrCodeBitmap,
            "Volver al catálogo", onBack
        )
    }
}
