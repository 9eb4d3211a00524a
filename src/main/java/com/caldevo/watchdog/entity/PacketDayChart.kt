package com.caldevo.watchdog.entity

import kotlinx.serialization.Serializable

/**
 * One app's (packet's) chart of one day for a user; timeIndex is the day index.
 */
@Serializable
data class PacketDayChart(
    val uid: Int = -1,
    val timeIndex: Long = 0,
    val packet: String = "",
)
