package com.belrelia.app.ui.screens.guest

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.belrelia.app.data.model.Ticket
import java.text.NumberFormat

// The receipt card: ticket id, one line per book, the total, and the QR code once it is made.
@Composable
internal fun ReceiptCardBody(
    currencyFormat: NumberFormat,
    ticketId: String,
    ticket: State<Ticket?>,
    qrCodeBitmap: MutableState<ImageBitmap?>
) {
    // Lays out the receipt card body. The ticket comes as a State so the body follows the view
    // model's latest value, and the QR image comes from a MutableState that may still be null.
    Column(modifier = Modifier.padding(16.dp)) {
        Text("Ticket $ticketId", style = MaterialTheme.typography.titleMedium)
        // With no ticket under this id, only the heading and any QR code show.
        ticket.value?.let { receipt ->
            receipt.lines.forEach { Text("${it.book.title} x${it.quantity}: ${currencyFormat.format(it.amount)}") }
            Text("Total: ${currencyFormat.format(receipt.total)}", style = MaterialTheme.typography.titleMedium)
        }
        // Drawn at 160 dp whatever the bitmap's pixel size.
        qrCodeBitmap.value?.let { Image(it, contentDescription = "QR", modifier = Modifier.size(160.dp)) }
    }
}

@Composable
internal fun ReceiptButtonText(text: String) {
    Text(text)
}
