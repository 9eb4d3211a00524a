package com.caldevo.watchdog.entity

/**
 * What the signed-in user shares to invite others: the invite link.
 */
data class UserShareInfo(val inviteUrl: String = "")
