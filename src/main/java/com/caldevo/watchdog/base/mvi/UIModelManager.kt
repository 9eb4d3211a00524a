/*
 * Process-wide registry that passes each model change's sender, key and value to every registered
 * observer, in the order they were added.
 */
package com.caldevo.watchdog.base.mvi

object UIModelManager {
    private val observers = mutableListOf<UIModelObserver>()

    fun addObserver(observer: UIModelObserver) {
        observers.add(observer)
    }

    fun notifyObservers(from: String, key: String, value: String) {
        // Iterates a copy, so an observer may add or remove observers during its callback.
        observers.toList().forEach { it.onModelChanged(from, key, value) }
    }

    fun removeObserver(observer: UIModelObserver) {
        observers.remove(observer)
    }


}
