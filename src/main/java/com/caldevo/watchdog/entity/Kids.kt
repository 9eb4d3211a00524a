package com.caldevo.watchdog.entity

/**
 * A child and the devices (users) bound to it.
 */
data class Kids(
    val id: Int,
    val users: List<User> = emptyList(),
)
