package com.caldevo.droidutil

import android.content.Context

/**
 * The application context, set once by the start.
 */
object AppCache {
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    fun getContext(): Context = context
}
