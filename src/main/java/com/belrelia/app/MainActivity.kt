/*
 * Starts the app and switches between a home menu, the employee inventory and the guest catalog.
 * One CatalogViewModel is handed to both screens, so books, cart and tickets changed on one side
 * are seen on the other. A single string state chooses what is drawn, and each screen gets a
 * lambda that resets that string to show the home again.
 */
package com.belrelia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.belrelia.app.ui.screens.employee.InventoryScreen
import com.belrelia.app.ui.screens.guest.CatalogScreen
import com.belrelia.app.vm.CatalogViewModel

// The start: a home with the two ways in; plain Compose state picks the screen.
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One view model for the activity, shared by the employee and the guest side.
        val vm = ViewModelProvider(this)[CatalogViewModel::class.java]
        setContent {
            MaterialTheme {
                // rememberSaveable keeps the chosen screen across recreation, so a rotation does
                // not throw the user back to the home.
                var screen by rememberSaveable { mutableStateOf("") }
                val goHome = { screen = "" }
                // Any value other than the two screen names falls through to the home menu, which
                // is also where the app starts.
                when (screen) {
                    "inventory" -> InventoryScreen(vm, goHome)
                    "catalog" -> CatalogScreen(vm, goHome)
                    else -> Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Button(onClick = { screen = "inventory" }) { Text("Inventario (empleados)") }
                        Button(onClick = { screen = "catalog" }) { Text("Catálogo (clientes)") }
                    }
                }
            }
        }
    }
}
