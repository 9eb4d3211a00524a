package com.caldevo.watchdog

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide message flow; the start shows it through AttachToast.
 */
val toastFlow = MutableSharedFlow<String>(extraBufferCapacity = 16)

fun String.showSnackbar() {
    toastFlow.tryEmit(this)
}

fun showError(e: Throwable) {
    (e.message ?: "网络异常").showSnackbar()
}
