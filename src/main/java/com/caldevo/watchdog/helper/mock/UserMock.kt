package com.caldevo.watchdog.helper.mock

import com.caldevo.watchdog.entity.Kids
import com.caldevo.watchdog.entity.User

/**
 * The demo child and device shown while nobody is signed in; the demo child's id is -1, the id a
 * fresh selection starts with.
 */
object UserMock {
    val kidsList: List<Kids> = listOf(
        Kids(id = -1, users = listOf(User(id = 1, uid = 1, kidsID = -1, uk = "demo")))
    )
}
