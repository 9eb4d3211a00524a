/*
 * Provides one shared, lenient Json instance and a helper that encodes values with it.
 */
package com.caldevo.watchdog.base.util

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object KJson {
    private fun configureJson(builder: JsonBuilder) {
        builder.apply {
            coerceInputValues = true//force not null.
            ignoreUnknownKeys = true//skip unknown key.
        }
    }
    val json = Json { configureJson(this) }

    fun <T> encodeToString(value: T, serializer: SerializationStrategy<T>) : String {
        // The arguments are passed in the library's serializer-first order.
        return json.encodeToString(serializer,value)
    }
}
