/*
 * Wraps Material's ElevatedCard with a white container and passes the modifier and column content
 * through unchanged. Elevation and other colours keep Material's defaults.
 */
package com.caldevo.watchdog.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A white elevated card.
 */
@Composable
fun ElevatedCard2(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    ElevatedCard(
        modifier = modifier,
        colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
        content = content
    )
}
