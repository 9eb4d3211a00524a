/*
 * Works like TipDialogController, plus an observable date slot of any type that reading
 * composables recompose on.
 */
package com.caldevo.watchdog.base.ui

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Immutable
class TipDialogController2 {
    var show : Boolean by mutableStateOf(false)

    var onOK : () -> Unit = {}

    var onCancel : () -> Unit = {}

    var onDismiss : () -> Unit = {}

    var date : Any? by mutableStateOf(null)
    fun show() {
        this.show = true
    }
    fun dismiss() {
        // The dismiss callback runs first, while show is still true.
        this.onDismiss()
        this.show = false
    }
}
