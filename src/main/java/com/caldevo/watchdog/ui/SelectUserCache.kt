/*
 * Serializable cache of a selected kids ID (-1 default) and an Int-to-Int map.
 */
package com.caldevo.watchdog.ui

import kotlinx.serialization.Serializable

@Serializable
data class SelectUserCache(
    var kidsID:Int = -1,
    val devUser:HashMap<Int,Int> =HashMap<Int, Int>()
)
