/*
 * Handles the web page's "shareInvite" bridge call: it replies to JavaScript at once with an empty
 * string, then in the background either shows a failure snackbar when no one is logged in or
 * starts ShareControl.shareInvite.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.mvi.backGround
import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.showSnackbar
import com.caldevo.watchdog.ui.mine.ShareControl
import com.multiplatform.webview.jsbridge.IJsMessageHandler
import com.multiplatform.webview.jsbridge.JsMessage
import com.multiplatform.webview.web.WebViewNavigator

class ShareInviteJsMessageHandler : IJsMessageHandler {
    override fun methodName(): String {
        return "shareInvite"
    }

    override fun handle(
        message: JsMessage,
        navigator: WebViewNavigator?,
        callback: (String) -> Unit
    ) {
        // Handle the message
        KLogger.logMessage("ShareInvite Message: $message", "JsMessage")
        // The reply goes out before the share work, so the page always gets an empty answer,
        // whatever the login state or result.
        callback("")
        backGround {
            launch {
                if (!UserManager.isLoggedIn) {
                    "邀请失败".showSnackbar()
                    return@launch
                }
                ShareControl.shareInvite()
            }
        }
    }
}
