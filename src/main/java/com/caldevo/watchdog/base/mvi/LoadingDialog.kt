/*
 * Shows a blocking progress dialog driven by one shared flag. Callers flip the flag with
 * startLoading and stopLoading, and LoadingDialog recomposes to show or drop the dialog.
 */
package com.caldevo.watchdog.base.mvi

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

class MutableDialogState {
    val loading = mutableStateOf(false)

    fun startLoading() {
        loading.value = true
    }

    fun stopLoading() {
        loading.value = false
    }
}

/**
 * A progress dialog shown between startLoading and stopLoading; it cannot be dismissed by hand.
 */
@Composable
fun LoadingDialog(dialogState: MutableDialogState) {
    if (dialogState.loading.value) {
        // The empty dismiss handler and both dismiss flags turned off mean only stopLoading can
        // close it.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator()
        }
    }
}
