package com.belrelia.app.ui.screens.employee

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.belrelia.app.data.model.Libro

/**
 * Main content composable lambda for the Inventory Screen.
 * Wraps the inventory list in a scaffold with a top bar and a light background,
 * passing the screen's state holders through to the content.
 */
internal fun InventoryScreenContent(
    onGoBack: () -> Unit,
    filteredBooks: List<Libro>,
    onAddBook: () -> Unit,
    searchId: MutableState<String>,
    actionToConfirm: MutableState<StockAction?>,
    showConfirmationDialog: MutableState<Boolean>
) = @Composable {
    // Calling this function only builds the lambda; nothing renders until the caller invokes it.
    // The MutableState holders themselves are passed down, so writes inside InventoryContent reach
    // the caller's state, and innerPadding keeps the list clear of the top bar.
    Scaffold(
        topBar = { InventoryTopBar(onGoBack) },
        containerColor = Color(0xFFF5F5EF)
    ) { innerPadding ->
        InventoryContent(
            innerPadding = innerPadding,
            filteredBooks = filteredBooks,
            onAddBook = onAddBook,
            searchId = searchId,
            actionToConfirm = actionToConfirm,
            showConfirmationDialog = showConfirmationDialog
        )
    }
}
