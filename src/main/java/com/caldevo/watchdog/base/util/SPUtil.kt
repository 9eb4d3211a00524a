/*
 * Lazily creates one shared Settings store named SPUtil through the KStore factory.
 */
package com.caldevo.watchdog.base.util

import com.russhwolf.settings.Settings
import kstore.KStore

object SPUtil {
    val settings : Settings by lazy { createSettings() }

    private fun createSettings() : Settings {
        return KStore.settingsFactory.create("SPUtil")
    }
}
