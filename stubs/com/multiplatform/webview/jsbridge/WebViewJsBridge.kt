// Stand-in for compose-webview-multiplatform (not served): only the members this app uses.
package com.multiplatform.webview.jsbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.multiplatform.webview.web.WebViewNavigator
import kotlinx.serialization.json.JsonPrimitive

data class JsMessage(
    val callbackId: Int,
    val methodName: String,
    val params: String,
)

interface IJsMessageHandler {
    fun methodName(): String

    fun handle(message: JsMessage, navigator: WebViewNavigator?, callback: (String) -> Unit)
}

/**
 * The page calls window.jsBridge.call(methodName, params, callbackId); the handler registered for
 * methodName answers through window.jsBridge.onCallback(callbackId, result).
 */
class WebViewJsBridge {
    private val handlers = mutableMapOf<String, IJsMessageHandler>()

    fun register(handler: IJsMessageHandler) {
        handlers[handler.methodName()] = handler
    }

    internal fun attach(webView: WebView, navigator: WebViewNavigator) {
        // This stub exposes the object as jsBridge, called directly from the page; the library's
        // bridge name defaults to kmpJsBridge.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun call(methodName: String, params: String, callbackId: Int) {
                val handler = handlers[methodName] ?: return
                handler.handle(JsMessage(callbackId, methodName, params), navigator) { result ->
                    webView.post {
                        webView.evaluateJavascript(
                            "window.jsBridge.onCallback($callbackId, ${JsonPrimitive(result)})", null
                        )
                    }
                }
            }
        }, "jsBridge")
    }
}

@Composable
fun rememberWebViewJsBridge(): WebViewJsBridge = remember { WebViewJsBridge() }
