/*
 * Lays out the receipt screen body inside the Scaffold insets as a column: a translucent white
 * card wrapping ReceiptCardBody, then a capture button and a button whose label and action come
 * from the caller. The card writes its measured size into ticketCardSize each time it is globally
 * positioned. The capture button reads that shared state only when clicked and hands it to
 * captureCard together with localView. Until the card has been laid out once, the size passed is
 * whatever initial value the caller put in ticketCardSize.
 */
package com.belrelia.app.ui.screens.guest

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.belrelia.app.data.model.Ticket
import java.text.NumberFormat

/**
 * Funzione composable (extension function) che estende [PaddingValues] per disegnare il corpo della schermata della ricevuta.
 *
 * Il contenuto viene disposto all'interno dei padding forniti dallo `Scaffold` (topBar/bottomBar),
 * in modo che il layout non si sovrapponga alle barre.
 */
@Composable
fun PaddingValues.ReceiptScreenContent(
    captureCard: (View, IntSize) -> Unit,
    localView: View,
    ticketCardSize: MutableState<IntSize>,
    currencyFormat: NumberFormat,
    ticketId: String,
    ticket: State<Ticket?>,
    qrCodeBitmap: MutableState<ImageBitmap?>,
    buttonText: String,
    buttonAction: () -> Unit
) {
    // The Scaffold insets are applied first and the 16dp margin after them, so the margin is added
    // inside the bar-free area rather than overlapping the bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(this@ReceiptScreenContent)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Memorizza le dimensioni della card per la cattura
        val onPositioned = remember {
            { coordinates: LayoutCoordinates ->
                ticketCardSize.value = coordinates.size
            }
        }
        // onGloballyPositioned comes after padding(6.dp), so the reported size excludes that 6dp
        // ring on each side; a 360dp-wide slot reports 348dp of width, in pixels.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp)
                .onGloballyPositioned(onPositioned),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xC8FFFFFF),
                contentColor = Color.Black
            )
        ) {
            // The ticket and QR code are passed as state holders, not as their current values.
            ReceiptCardBody(
                currencyFormat = currencyFormat,
                ticketId = ticketId,
                ticket = ticket,
                qrCodeBitmap = qrCodeBitmap
            )
        }

        Spacer(Modifier.height(32.dp))

        // ticketCardSize is not a remember key because the lambda reads .value at click time, so
        // it always sends the latest measured size; only a new captureCard or localView rebuilds
        // the lambda.
        val onCapture = remember(captureCard, localView) { { captureCard(localView, ticketCardSize.value) } }

        Button(
            onClick = onCapture,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF463C33),
                contentColor = Color.White
            )
        ) {
            ReceiptButtonText(text = "Capture")
        }

        Spacer(Modifier.height(8.dp))

        // Unlike the capture button, this one has no fixed height, so its height follows its
        // content.
        Button(
            onClick = buttonAction,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF655D4D),
                contentColor = Color.White
            )
        ) {
            ReceiptButtonText(text = buttonText)
        }
    }
}
