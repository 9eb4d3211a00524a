package com.caldevo.watchdog.base.mvi

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/**
 * A page's model. While it lives it hears every UIModelManager notification; one sent from another
 * page bumps uiVersion, so a page that calls attachOnResumeUIVersion() refreshes.
 */
abstract class BaseViewModel(val pageName: String) : ViewModel(), UIModelObserver {
    var uiVersion by mutableIntStateOf(0)
    var inited = false

    init {
        UIModelManager.addObserver(this)
    }

    override fun onModelChanged(from: String, key: String, value: String) {
        if (from != pageName) uiVersion++
    }

    fun resetLastUIVersion() {
        uiVersion = 0
    }

    open fun refresh() {}

    open fun onResume() {}

    open fun onPause() {}

    override fun onCleared() {
        UIModelManager.removeObserver(this)
    }
}
