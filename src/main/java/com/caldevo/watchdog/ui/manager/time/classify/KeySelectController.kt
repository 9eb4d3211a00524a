package com.caldevo.watchdog.ui.manager.time.classify

import androidx.compose.runtime.Immutable

@Immutable
class KeySelectController {
    companion object {
        private fun ignoreKey(key: Int ) = Unit
    }

    var onKeySelect: (Int ) -> Unit = ::ignoreKey
}
