package com.caldevo.watchdog.helper

import com.caldevo.watchdog.base.util.SPUtil
import com.caldevo.watchdog.entity.Kids
import com.caldevo.watchdog.entity.User
import com.caldevo.watchdog.util.CryptoUtil

/**
 * The signed-in parent: token is empty while nobody is signed in; kidsList holds their children.
 */
object UserManager {
    private const val KEY_PASSWORD = "login_password"

    var token: String = ""
    var kidsList: List<Kids> = emptyList()

    val isLoggedIn: Boolean
        get() = token.isNotEmpty()

    fun findUser(kidsID: Int, userID: Int): User? =
        kidsList.firstOrNull { it.id == kidsID }?.users?.firstOrNull { it.id == userID }

    /**
     * Keeps the login password on this device, as its MD5 hex, never in plain text.
     */
    fun cachePassword(pwd: String) {
        SPUtil.settings.putString(KEY_PASSWORD, CryptoUtil.md5(pwd))
    }
}
