package com.caldevo.watchdog.net

/**
 * A call the server refused; msg is its reason, for the user.
 */
class HttpBzError(val msg: String) : Exception(msg)
