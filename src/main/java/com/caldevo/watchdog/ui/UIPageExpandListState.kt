/*
 * Immutable result of one paged load handed to the UI.
 */
package com.caldevo.watchdog.ui

import androidx.compose.runtime.Immutable

@Immutable
data class UIPageExpandListState<T>(
    val page: Int = 1,
    val list: List<T> = emptyList(),
    val noMore: Boolean = true,
)
