/*
 * Starts the app and draws its root screen. The activity stores the application context in
 * AppCache and then composes App. App reads the top of RouterManager's back stack to pick a page,
 * layers the privacy and password dialogs over it and puts a snackbar at the bottom. AttachToast
 * feeds that snackbar from toastFlow.
 */
package com.caldevo.watchdog

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.caldevo.droidutil.AppCache
import com.caldevo.watchdog.base.mvi.AttachToast
import com.caldevo.watchdog.helper.RouterManager
import com.caldevo.watchdog.ui.AttachPrivacyDialog2
import com.caldevo.watchdog.ui.WebViewPage

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent: AppCache keeps the context in a lateinit field, so any read
        // before this call throws.
        AppCache.setContext(applicationContext)
        setContent { App() }
    }
}

/**
 * The page of the current route, the app-wide snackbar and the app's dialogs. A route with no page
 * here stays on the back stack and shows nothing new.
 */
@Composable
fun App() {
    MaterialTheme {
        val snackbarHostState = remember { SnackbarHostState() }
        Box(Modifier.fillMaxSize()) {
            // Reading the back-stack state list here recomposes App on every push or pop. A route
            // built by buildUrl("/Web_View_Page", "url", link) carries the encoded link, which
            // getQueryParameter decodes again.
            val route = Uri.parse(RouterManager.currentRoute())
            if (route.path == "/Web_View_Page") {
                // orEmpty hands WebViewPage an empty string when the route has no url parameter.
                WebViewPage(route.getQueryParameter("url").orEmpty())
            }
            AttachPrivacyDialog2()
            PWDSettingDialog()
            // Declared last in the Box, so it is drawn above the page, aligned to the bottom
            // centre.
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
        AttachToast(toastFlow, snackbarHostState)
    }
}
