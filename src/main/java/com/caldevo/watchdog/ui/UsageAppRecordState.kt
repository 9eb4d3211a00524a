/*
 * Immutable UI state for the usage record list, including the largest totalTime among the shown
 * records and the text shown on error.
 */
package com.caldevo.watchdog.ui

import androidx.compose.runtime.Immutable
import com.caldevo.watchdog.entity.AppUsageStats

@Immutable
data class UsageAppRecordState(
    val page: Int = 1,
    val list: List<AppUsageStats> = emptyList(),
    val hasMore: Boolean = false,
    val isLoading: Boolean = false,
    val max: Long = 0,
    val uid: Int = 0,
    val errorTip: String = "暂无使用记录",
)
