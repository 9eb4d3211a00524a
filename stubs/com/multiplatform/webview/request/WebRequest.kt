// Stand-in for compose-webview-multiplatform (not served): only the members this app uses.
package com.multiplatform.webview.request

import com.multiplatform.webview.web.WebViewNavigator

data class WebRequest(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
)

sealed class WebRequestInterceptResult {
    /** Load the request as it is. */
    data object Allow : WebRequestInterceptResult()

    /** Load request instead. */
    data class Modify(val request: WebRequest) : WebRequestInterceptResult()
}

/**
 * Asked before the web view loads a page.
 */
interface RequestInterceptor {
    fun onInterceptUrlRequest(request: WebRequest, navigator: WebViewNavigator): WebRequestInterceptResult
}
