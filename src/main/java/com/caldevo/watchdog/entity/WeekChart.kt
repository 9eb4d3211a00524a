package com.caldevo.watchdog.entity

import kotlinx.serialization.Serializable

/**
 * A user's chart of one week; weekTimeIndex is the day index of the week's first day.
 */
@Serializable
data class WeekChart(
    val uk: String = "",
    val weekTimeIndex: Long = 0,
)
