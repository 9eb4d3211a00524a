package com.caldevo.watchdog.entity

import kotlinx.serialization.Serializable

/**
 * One app's (packet's) chart of one week for a user; timeIndex is the day index of its first day.
 */
@Serializable
data class PacketWeekChart(
    val uid: Int = -1,
    val timeIndex: Long = 0,
    val packet: String = "",
)
