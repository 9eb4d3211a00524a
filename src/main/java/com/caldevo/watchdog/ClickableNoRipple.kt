/*
 * Adds a click handler to a modifier with no ripple and no press indication.
 */
package com.caldevo.watchdog

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)
