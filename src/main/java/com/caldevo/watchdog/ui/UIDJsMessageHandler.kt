/*
 * Answers JavaScript bridge calls named getUserUID by logging each message and passing a fixed
 * string to the callback, whatever the message contains.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.util.KLogger
import com.multiplatform.webview.jsbridge.IJsMessageHandler
import com.multiplatform.webview.jsbridge.JsMessage
import com.multiplatform.webview.web.WebViewNavigator

class UIDJsMessageHandler : IJsMessageHandler {
    override fun handle(message: JsMessage, navigator: WebViewNavigator?, callback: (String) -> Unit) {
        KLogger.logMessage("getUserUID Handler Get Message: $message")
        callback("12")
    }

    override fun methodName(): String {
        return "getUserUID"
    }
}
