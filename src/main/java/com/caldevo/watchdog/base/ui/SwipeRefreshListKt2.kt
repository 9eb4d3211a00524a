package com.caldevo.watchdog.base.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Callable only inside a Row; shows a fixed label with no click handling.
 */
@Composable
fun RowScope.SwipenFefreshListAppendErrorView() {
    Text("Try again")
}
