package com.caldevo.watchdog.entity

/**
 * A child's device account: id within its kid, uid on the server, uk its user key.
 */
data class User(
    val id: Int = -1,
    val uid: Int = -1,
    val kidsID: Int = -1,
    val uk: String = "",
)
