/*
 * Composable helpers that connect a view model's loading dialog, toast stream and page lifecycle
 * to a screen.
 */
package com.caldevo.watchdog.base.mvi

import KMat.KMobclickAgent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.caldevo.watchdog.base.util.KLogger
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun AttachLoadingDialog(dialogState: MutableDialogState) {
    LoadingDialog(dialogState = dialogState)
}

@Composable
fun AttachToast(toastEffect: SharedFlow<String>, snackbarHostState: SnackbarHostState) {
    // Keyed on Unit, so collection starts once per composition entry; each message waits until the
    // previous snackbar is dismissed.
    LaunchedEffect(Unit) {
        toastEffect.collect { msg ->
            snackbarHostState.showSnackbar(msg)
        }
    }
}

@Composable
fun BaseViewModel.attachOnResumeUIVersion() {
    val model = this
    // Reruns whenever uiVersion changes; only a positive version triggers refresh, while zero or
    // below just logs.
    LaunchedEffect(model.uiVersion) {
        KLogger.logMessage("uiVersion变化 ${model.uiVersion}", "uiVersion")
        if (model.uiVersion > 0) {
            KLogger.logMessage("重新刷新", "uiVersion")
            model.refresh()
        }
    }
    DisposableEffect(Unit) {
        // The inited flag limits resetLastUIVersion to the first entry, while onResume and
        // page-start tracking run on every entry and pair with onPause on disposal.
        if (!model.inited) {
            model.resetLastUIVersion()
            model.inited = true
        }
        model.onResume()
        KMobclickAgent.onPageStart(model.pageName)
        onDispose {
            model.onPause()
        }
    }

}
