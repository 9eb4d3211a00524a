/*
 * Sends debug logs through Napier and installs a debug antilog once, when the object first loads.
 */
package com.caldevo.watchdog.base.util

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

object KLogger {
    const val TAG = "KLogger"
    init {
        Napier.base(
            DebugAntilog()
        )
    }
    fun logMessage(msg : String,tag : String = TAG) {
        Napier.d(msg, tag = tag)
    }
    /**
     * Same as logMessage, but the tag comes first and is required.
     */
    fun logTagged(tag: String, msg: String) {
        Napier.d(msg, tag = tag)
    }
}
