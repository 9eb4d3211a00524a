/*
 * Shows a web page inside a Compose screen whose back icon walks the page's own history before
 * leaving the screen. WebViewPage builds one state from the given uri, applies its settings once,
 * and creates a navigator whose interceptor can rewrite one asset request. It also registers three
 * JavaScript message handlers on a bridge. The state drives the title, a progress bar while
 * loading, and the WebView itself, while the navigator is shared by the WebView and the back icon.
 */
package com.caldevo.watchdog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.caldevo.watchdog.clickableNoRipple
import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.helper.RouterManager
import com.caldevo.watchdog.theme.titleTextStyle
import com.caldevo.watchdog.ui.mine.ShareDialog
import com.multiplatform.webview.jsbridge.rememberWebViewJsBridge
import com.multiplatform.webview.request.RequestInterceptor
import com.multiplatform.webview.request.WebRequest
import com.multiplatform.webview.request.WebRequestInterceptResult
import com.multiplatform.webview.util.KLogSeverity
import com.multiplatform.webview.web.LoadingState
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.WebViewNavigator
import com.multiplatform.webview.web.rememberWebViewNavigator
import com.multiplatform.webview.web.rememberWebViewState

import kotlinproject.composeapp.generated.resources.Res
import kotlinproject.composeapp.generated.resources.ic_back

import org.jetbrains.compose.resources.painterResource

import unnamed.currentPlatform

// 内置网页简单使用
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewPage(uri: String) {
    // The state is remembered, so the uri is used when the state is first created and is kept
    // across recompositions.
    val state = rememberWebViewState(uri)
    // Keyed on Unit, so the settings are written once when the page enters composition; the empty
    // onDispose undoes none of them.
    DisposableEffect(Unit) {
        with(state.webSettings) {
            logSeverity = KLogSeverity.Debug
            // The user agent is picked by exact match on the platform type string, so any type
            // other than "IOS" gets the Android-style agent.
            if (currentPlatform().type == "IOS") {
                customUserAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 15_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/15.0 Mobile/15E148 Safari/604.1"
            } else {
                customUserAgentString = "Mozilla/5.0 (Linux; Android 11; Pixel 4 XL) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
            }
            // This Android-specific setting is set whichever user agent branch ran.
            androidWebSettings.domStorageEnabled = true
        }
        onDispose { }
    }
    val navigator = rememberWebViewNavigator(
        requestInterceptor = object :
            RequestInterceptor {
            // Every URL passed here is logged first, and only the requests that match below are
            // changed.
            override fun onInterceptUrlRequest(
                request: WebRequest,
                navigator: WebViewNavigator
            ): WebRequestInterceptResult {
                KLogger.logMessage("request.ur ${request.url}")
                // Matching is a plain substring check, so any URL that contains this file name is
                // redirected, whatever its host or query. The redirected request carries one extra
                // header, and every other request falls through to Allow unchanged.
                if (request.url.contains("2eaba8643e2ccdf352b4.wasm")) {
                    return WebRequestInterceptResult.Modify(
                        request = WebRequest(
                            url = "https://assets.example/2eaba8643e2ccdf352b4.wasm",
                            headers = mapOf(
                                Pair("info", "test")
                            )
                        )
                    )
                }
                return WebRequestInterceptResult.Allow
            }
        }
    )
    val jsBridge = rememberWebViewJsBridge()
    // Keyed on the bridge instance, so the handlers are registered again only if a different
    // bridge is remembered.
    LaunchedEffect(jsBridge) {
        // Register JsMessageHandler to intercept request from JavaScript.
        jsBridge.register(TokenJsMessageHandler())
        jsBridge.register(UIDJsMessageHandler())
        jsBridge.register(ShareInviteJsMessageHandler())
    }
    Scaffold(
        modifier = Modifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = state.pageTitle.toString(),
                        style = titleTextStyle
                    )
                },
                navigationIcon = {
                    Icon(
                        painter = painterResource(Res.drawable.ic_back),
                        contentDescription = "",
                        modifier = Modifier.clickableNoRipple {
                            // A back tap first steps back through the WebView's history and calls
                            // RouterManager.back only when there is no page left to return to. For
                            // example, after opening two links, it takes three taps to leave the
                            // screen.
                            if (navigator.canGoBack) {
                                navigator.navigateBack()
                            } else {
                                RouterManager.back()
                            }
                        },
                        tint = Color(0xFF222222)
                    )
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors().copy(
                    containerColor = Color(0xFFF5F7F9),
                )
            )
        },
        containerColor = Color(0xFFF5F7F9),
        contentColor = Color(0xFFF5F7F9),
        content = { padding ->
            Box(
                modifier = Modifier.padding(padding),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Copying the state into a local val lets the is-check smart cast it, so
                    // progress can be read inside the indicator lambda.
                    val loadingState = state.loadingState
                    if (loadingState is LoadingState.Loading) {
                        LinearProgressIndicator(
                            progress = {
                                loadingState.progress
                            },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // The same navigator is passed here as is used by the back icon, so the
                    // request interceptor and the back-history check both apply to this WebView.
                    WebView(
                        state = state,
                        modifier = Modifier.fillMaxSize(),
                        navigator = navigator,
                        webViewJsBridge = jsBridge,
                    )
                }
            }
        },
    )
    // ShareDialog is composed on every pass of this page next to the Scaffold and takes no
    // arguments from it, so nothing on this page decides whether it shows.
    ShareDialog()
}
