/*
 * Holds the password-setting dialog's visibility and typed password as shared Compose state.
 */
package com.caldevo.watchdog

import androidx.compose.runtime.mutableStateOf

object PWDSettingController {
    val dialogVisible = mutableStateOf(false)
    val passwordState = mutableStateOf("")
}
