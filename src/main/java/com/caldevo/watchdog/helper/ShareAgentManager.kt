/*
 * Until setShareInfo runs, getShareInfo returns a default UserShareInfo with an empty inviteUrl.
 */
package com.caldevo.watchdog.helper

import com.caldevo.watchdog.entity.UserShareInfo

/**
 * Keeps the signed-in user's share info.
 */
object ShareAgentManager {
    private var shareInfo = UserShareInfo()

    fun getShareInfo(): UserShareInfo = shareInfo

    fun setShareInfo(info: UserShareInfo) {
        shareInfo = info
    }
}
