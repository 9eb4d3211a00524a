/*
 * UI state pairing a paging load state with a required usage limit.
 */
package com.caldevo.watchdog.ui.manager.time.always

import androidx.paging.LoadState
import com.caldevo.watchdog.entity.UsageLimit

data class WhiteUIState(
    val loadState: LoadState = LoadState.NotLoading(false),
    val limits:UsageLimit,
)
