/*
 * Holds the app list's paging load state, initially not loading.
 */
package com.caldevo.watchdog.ui.manager

import androidx.paging.LoadState

data class AppListLoadState(
    val loadState: LoadState = LoadState.NotLoading(false)
)
