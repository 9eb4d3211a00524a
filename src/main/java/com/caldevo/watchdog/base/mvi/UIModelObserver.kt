/*
 * Callback contract for receiving a change's sender, key and value.
 */
package com.caldevo.watchdog.base.mvi

interface UIModelObserver {
    fun onModelChanged(from: String, key: String, value: String)
}
