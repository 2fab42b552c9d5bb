package com.belrelia.app.ui.screens.employee

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The add button's label: the quantity that a click adds.
fun QuantityButtonContent(quantityToAdd: Int): @Composable RowScope.() -> Unit = {
    Text("+$quantityToAdd")
}
