/*
 * Top app bar for the inventory; the "Atrás" text button sits in the navigation-icon slot and only
 * calls onGoBack, with no navigation of its own.
 */
package com.belrelia.app.ui.screens.employee

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

// The inventory's title with a back action to the home.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InventoryTopBar(onGoBack: () -> Unit) {
    TopAppBar(
        title = { Text("Inventario") },
        navigationIcon = { TextButton(onClick = onGoBack) { Text("Atrás") } }
    )
}
