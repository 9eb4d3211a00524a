package com.caldevo.watchdog.entity

/**
 * One app-usage record: totalTime and time are durations; timeKey orders the records.
 */
data class AppUsageStats(
    val id: Long = 0,
    val totalTime: Long = 0,
    val time: Long = 0,
    val timeKey: Long = 0,
)
