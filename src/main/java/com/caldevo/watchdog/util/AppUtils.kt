package com.caldevo.watchdog.util

import android.content.pm.PackageManager
import com.caldevo.droidutil.AppCache

object AppUtils {

    /**
     * Resolves this app's own package through the cached application context.
     */
    fun getCurrentVersionCode(): Int {
        return getVersionCode(AppCache.getContext().packageName)
    }

    /**
     * Returns the version code of the application with [packageName].
     *
     * @param packageName The name of the package.
     * @return The version code of the application.
     */
    fun getVersionCode(packageName: String): Int {
        // Empty names and unknown packages both yield -1.
        if (packageName.isEmpty()) return -1
        try {
            val pm = AppCache.getContext().packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            // Uses the Int versionCode field; a null PackageInfo also gives -1.
            return pi?.versionCode ?: -1
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1
    }

    fun getCurrentVersionName(): String {
        return getVersionName(AppCache.getContext().packageName)
    }

    /**
     * Returns the version name of the specified application.
     *
     * @param packageName The package name of the application.
     */
    fun getVersionName(packageName: String): String {
        // An empty string covers both an empty name and an unknown package.
        if (packageName.isEmpty()) return ""
        try {
            val pm = AppCache.getContext().packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            return if (pi == null) "" else pi.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }
}
