// Stand-in for compose-webview-multiplatform (not served): only the members this app uses.
package com.multiplatform.webview.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.multiplatform.webview.jsbridge.WebViewJsBridge

/**
 * An android.webkit.WebView that loads state's url with its settings, reports loading progress and
 * the page title to state, sends every page load through navigator (and so its interceptor), and
 * carries the JS bridge.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    webViewJsBridge: WebViewJsBridge? = null,
) {
    val context = LocalContext.current
    val webView = remember { WebView(context) }
    LaunchedEffect(webView, state) {
        navigator.webView = webView
        // JavaScript is always on in this stub, whereas the library takes it from
        // webSettings.isJavaScriptEnabled; the stub's WebSettings has no such field, and its
        // logSeverity is never read here.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = state.webSettings.androidWebSettings.domStorageEnabled
        webView.settings.userAgentString = state.webSettings.customUserAgentString
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                state.loadingState =
                    if (newProgress < 100) LoadingState.Loading(newProgress / 100f) else LoadingState.Finished
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                state.pageTitle = title
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                state.loadingState = LoadingState.Loading(0f)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                state.loadingState = LoadingState.Finished
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                navigator.load(request.url.toString(), request.requestHeaders.orEmpty())
                return true
            }
        }
        webViewJsBridge?.attach(webView, navigator)
        navigator.load(state.url, emptyMap())
    }
    AndroidView(factory = { webView }, modifier = modifier)
}
