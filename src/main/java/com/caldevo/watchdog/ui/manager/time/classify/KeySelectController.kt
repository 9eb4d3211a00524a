/*
 * Holds one reassignable callback that takes an Int and returns nothing.
 */
package com.caldevo.watchdog.ui.manager.time.classify

import androidx.compose.runtime.Immutable

@Immutable
class KeySelectController {
    /**
     * Invoking it before assignment does nothing, since it defaults to a no-op.
     */
    var onKeySelect: (Int ) -> Unit = {}
}
