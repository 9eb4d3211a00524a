package com.caldevo.watchdog.helper.mock

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A demo usage event stored beside the chart cache.
 */
class UsageMockEvent : RealmObject {
    @PrimaryKey
    var id: Long = 0
}
