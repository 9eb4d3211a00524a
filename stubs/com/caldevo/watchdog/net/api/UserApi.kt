// Stand-in for the product's user server: it keeps each signed-in token's password in memory.
package com.caldevo.watchdog.net.api

import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.net.HttpBzError

object UserApi {
    /** The password last set for each token. */
    val passwords = mutableMapOf<String, String>()

    /**
     * Sets the signed-in user's password; refused while nobody is signed in. The stand-in does not
     * check the old password or the verify code.
     */
    suspend fun updatePassword(oldPassword: String, newPassword: String, code: String) {
        if (!UserManager.isLoggedIn) throw HttpBzError("请先登录")
        passwords[UserManager.token] = newPassword
    }
}
