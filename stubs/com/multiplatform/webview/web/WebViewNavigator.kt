// Stand-in for compose-webview-multiplatform (not served): only the members this app uses.
package com.multiplatform.webview.web

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.multiplatform.webview.request.RequestInterceptor
import com.multiplatform.webview.request.WebRequest
import com.multiplatform.webview.request.WebRequestInterceptResult

class WebViewNavigator(private val requestInterceptor: RequestInterceptor?) {
    internal var webView: WebView? = null

    val canGoBack: Boolean
        get() = webView?.canGoBack() ?: false

    fun navigateBack() {
        webView?.goBack()
    }

    /**
     * Loads url once the interceptor allows it, or the request it puts in its place.
     */
    internal fun load(url: String, headers: Map<String, String>) {
        val request = WebRequest(url, headers)
        val result = requestInterceptor?.onInterceptUrlRequest(request, this) ?: WebRequestInterceptResult.Allow
        val target = if (result is WebRequestInterceptResult.Modify) result.request else request
        webView?.loadUrl(target.url, target.headers)
    }
}

@Composable
fun rememberWebViewNavigator(requestInterceptor: RequestInterceptor? = null): WebViewNavigator =
    remember { WebViewNavigator(requestInterceptor) }
