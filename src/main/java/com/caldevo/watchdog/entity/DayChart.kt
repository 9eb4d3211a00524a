package com.caldevo.watchdog.entity

import kotlinx.serialization.Serializable

/**
 * A user's chart of one day; dayTimeIndex is the day index (days since 1970-01-01).
 */
@Serializable
data class DayChart(
    val uk: String = "",
    val dayTimeIndex: Long = 0,
)
