/*
 * Lazily builds one Realm configuration and opens one shared Realm from it, so the first read of
 * realm also creates the configuration.
 */
package com.caldevo.watchdog.base.util

import com.caldevo.watchdog.entity.JsonCache
import com.caldevo.watchdog.helper.mock.UsageMockEvent
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object KRoom {
    val configuration : RealmConfiguration by lazy { createConfiguration() }
    val realm : Realm by lazy { createRealm() }

    private fun createConfiguration() : RealmConfiguration {
        return RealmConfiguration.create(
            setOf(JsonCache::class,UsageMockEvent::class)
        )
    }
    private fun createRealm() : Realm {
        return Realm.open( configuration )
    }

}
