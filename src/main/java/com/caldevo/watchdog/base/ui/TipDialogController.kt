/*
 * Drives a dialog's visibility through Compose state, so composables that read show recompose when
 * show() or dismiss() changes it.
 */
package com.caldevo.watchdog.base.ui

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Immutable
class TipDialogController {
    var show : Boolean by mutableStateOf(false)

    var onOK : () -> Unit = {}

    var onCancel : () -> Unit = {}

    var onDismiss : () -> Unit = {}

    fun show() {
        this.show = true
    }
    fun dismiss() {
        // The callback runs before the dialog is hidden.
        this.onDismiss()
        this.show = false
    }
}
