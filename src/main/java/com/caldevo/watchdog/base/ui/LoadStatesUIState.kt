/*
 * Pairs a value of type T with paging LoadStates, so one object can drive the content, the refresh
 * indicator and the append footer. A typical chain is setAppendLoading(), then
 * setAppendNotLoading(true) once the last page arrives, or setAppendError(e) if the load fails.
 */
package com.caldevo.watchdog.base.ui

import androidx.paging.LoadState
import androidx.paging.LoadStates

/**
 * Immutable: every helper returns a copy with one load state changed, leaving data and the other
 * states as they were.
 */
data class LoadStatesUIState<T>(val data: T, val loadStates: LoadStates = createNotLoadingLoadStates()) {

    /**
     * The load states are copied unchanged, so replacing the data does not end a refresh or an
     * append in progress.
     */
    inline fun transformData(transform: (T) -> T): LoadStatesUIState<T> {
        return copy(data = transform(data))
    }

    /**
     * noMore becomes endOfPaginationReached. True marks the list as complete, and false leaves
     * more appends possible.
     */
    inline fun setAppendNotLoading(noMore: Boolean): LoadStatesUIState<T> {
        return copy(loadStates = loadStates.copy(append = LoadState.NotLoading(noMore)))
    }

    /**
     * Passing false means a finished refresh never marks the end of pagination.
     */
    inline fun setRefreshNotLoading(): LoadStatesUIState<T> {
        return copy(loadStates = loadStates.copy(refresh = LoadState.NotLoading(false)))
    }

    inline fun setRefreshLoading(): LoadStatesUIState<T> {
        return copy(loadStates = loadStates.copy(refresh = LoadState.Loading))
    }

    /**
     * The throwable is kept inside LoadState.Error, so the UI can read it from loadStates.append.
     */
    inline fun setAppendError(e: Throwable): LoadStatesUIState<T> {
        return copy(loadStates = loadStates.copy(append = LoadState.Error(e)))
    }

    inline fun setAppendLoading(): LoadStatesUIState<T> {
        return copy(loadStates = loadStates.copy(append = LoadState.Loading))
    }
}
