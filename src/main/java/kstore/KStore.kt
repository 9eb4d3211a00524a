/*
 * Creates a SharedPreferences-backed settings factory on first use, so AppCache must hold a
 * context by then.
 */
package kstore

import com.caldevo.droidutil.AppCache
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

object KStore {
    val settingsFactory: Settings.Factory by lazy { SharedPreferencesSettings.Factory(AppCache.getContext()) }
}
