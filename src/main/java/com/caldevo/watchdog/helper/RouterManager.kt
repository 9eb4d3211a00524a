package com.caldevo.watchdog.helper

import androidx.compose.runtime.mutableStateListOf
import java.net.URLEncoder

/**
 * The back stack of route strings; the start shows the page of the last one.
 */
object RouterManager {
    var loginRetryCount = 0
    val backStack = mutableStateListOf<String>()

    fun currentRoute(): String = backStack.lastOrNull().orEmpty()

    fun back() {
        backStack.removeLastOrNull()
    }
}

fun navigate(route: String) {
    RouterManager.backStack.add(route)
}

/**
 * path with key=value as its query; the value is URL-encoded.
 */
fun buildUrl(path: String, key: String, value: String): String =
    "$path?$key=${URLEncoder.encode(value, "UTF-8")}"
