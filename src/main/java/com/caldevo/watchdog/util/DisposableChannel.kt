/*
 * Hands one value from a sender to a receiver waiting with a timeout. receiveWithTimeout opens it,
 * sends made while it is not open are dropped, and the first delivered value closes the channel,
 * so each instance delivers at most one value.
 */
package com.caldevo.watchdog.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.EmptyCoroutineContext

open class DisposableChannel<T> {
    /**
     * Rendezvous: send suspends until the receiver takes the value.
     */
    private val eventChannel = Channel<T>(Channel.RENDEZVOUS)
    @Volatile
    private var isOpen: Boolean = false

    fun close() {
        eventChannel.close()
    }

    fun isOpen(): Boolean {
        return isOpen
    }

    suspend fun send(t: T) {
        if (!isOpen)
            return
        eventChannel.send(t)
        isOpen = false
        eventChannel.close()
    }


    fun sendInBackground(t: T) {
        // Runs in a new scope that no caller cancels; exceptions are printed, not thrown.
        CoroutineScope(EmptyCoroutineContext).launch {
            try {
                if (!isOpen())
                    return@launch
                eventChannel.send(t)
                isOpen = false
                eventChannel.close()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }


    suspend fun receiveWithTimeout(timeOut: Long): T? {
        isOpen = true
        var data: T? = null
        try {
            withTimeout(timeOut) {
                data = eventChannel.receive()
            }
        } catch (e: Exception) {
            // No receiver waits any more: later sends are dropped instead of suspending.
            isOpen = false
            e.printStackTrace()
        }
        return data
    }
}
