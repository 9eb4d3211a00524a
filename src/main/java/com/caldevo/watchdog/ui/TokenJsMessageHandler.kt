/*
 * Answers the web page's "getUserToken" bridge call at once with the current UserManager.token
 * value; the message payload is only logged and never read.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.helper.UserManager
import com.multiplatform.webview.jsbridge.IJsMessageHandler
import com.multiplatform.webview.jsbridge.JsMessage
import com.multiplatform.webview.web.WebViewNavigator

class TokenJsMessageHandler : IJsMessageHandler {
    override fun methodName(): String {
        return "getUserToken"
    }

    override fun handle(
        message: JsMessage,
        navigator: WebViewNavigator?,
        callback: (String) -> Unit
    ) {
        // Handle the message
        KLogger.logMessage("getUserToken Handler Get Message: $message", "JsMessage")
        callback(UserManager.token)
    }
}
