package com.caldevo.watchdog.base.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Collects the work and its handlers; backGround runs the work once its set-up block has returned,
 * so handlers set after launch still apply.
 */
class CoroutineScopeWrap {
    internal var work: suspend CoroutineScope.() -> Unit = {}
    internal var errorHandler: (Throwable) -> Unit = {}
    internal var completeHandler: () -> Unit = {}

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        work = block
    }

    fun onError(block: (Throwable) -> Unit) {
        errorHandler = block
    }

    fun onComplete(block: () -> Unit) {
        completeHandler = block
    }
}

/**
 * Runs the work off the main thread; a failure goes to onError, and onComplete runs after either.
 */
fun CoroutineScope.backGround(setUp: CoroutineScopeWrap.() -> Unit): Job {
    val wrap = CoroutineScopeWrap().apply(setUp)
    return launch(Dispatchers.IO) {
        try {
            wrap.work(this)
        } catch (e: Exception) {
            wrap.errorHandler(e)
        } finally {
            wrap.completeHandler()
        }
    }
}

fun backGround(setUp: CoroutineScopeWrap.() -> Unit): Job = CoroutineScope(SupervisorJob()).backGround(setUp)
