// Stand-in for compose-webview-multiplatform (not served): only the members this app uses.
package com.multiplatform.webview.web

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.multiplatform.webview.util.KLogSeverity

sealed class LoadingState {
    data object Initializing : LoadingState()

    /** progress runs from 0 to 1. */
    data class Loading(val progress: Float) : LoadingState()

    data object Finished : LoadingState()
}

class AndroidWebSettings {
    var domStorageEnabled = false
}

/**
 * Read when the web view is set up.
 */
class WebSettings {
    var logSeverity = KLogSeverity.Debug
    var customUserAgentString: String? = null
    val androidWebSettings = AndroidWebSettings()
}

class WebViewState(val url: String) {
    val webSettings = WebSettings()
    var loadingState: LoadingState by mutableStateOf(LoadingState.Initializing)
    var pageTitle: String? by mutableStateOf(null)
}

@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }
