/*
 * Helpers for Paging load states: a combined loading check and a preset where every state is idle.
 */
package com.caldevo.watchdog.base.ui

import androidx.paging.LoadState
import androidx.paging.LoadStates

fun LoadStates.isLoading() : Boolean {
    // Prepend is not checked.
    return refresh is LoadState.Loading || append is LoadState.Loading
}
fun createNotLoadingLoadStates() : LoadStates {
    // The order is refresh, prepend, append, and false means the end has not been reached.
    return LoadStates(
        LoadState.NotLoading(false),
        LoadState.NotLoading(false),
        LoadState.NotLoading(false)
    )
}

fun emptyLoadStates() : LoadStates {
    return createNotLoadingLoadStates()
}
