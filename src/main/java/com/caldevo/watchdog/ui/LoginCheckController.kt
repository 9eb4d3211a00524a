package com.caldevo.watchdog.ui

import androidx.compose.runtime.mutableStateOf
import unnamed.PrivacyManager

/**
 * State of the privacy dialog. The checked flag is shared by all controllers: it tells whether the
 * agreement has been checked since the last reset.
 */
class LoginCheckController {
    val dialogState = mutableStateOf(false)
    var onDismiss: () -> Unit = {}

    /**
     * The action for "同意并继续": records the agreement.
     */
    fun onAgree(): () -> Unit = { PrivacyManager.recordAgreement() }

    companion object {
        private var checked = false

        fun reset() {
            checked = false
        }

        fun isChecked(): Boolean = checked

        fun setChecked(value: Boolean) {
            checked = value
        }
    }
}

/**
 * The one controller the start's privacy dialog uses.
 */
object ObjLoginCheckController {
    private val controller = LoginCheckController()

    fun current(): LoginCheckController = controller
}
