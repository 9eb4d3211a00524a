/*
 * Stores a JSON string in the Realm database under a unique primary key, alongside a Long value.
 */
package com.caldevo.watchdog.entity

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

public open class JsonCache() : RealmObject {

    @PrimaryKey
    public var ckey: String = ""
    public var timeKey: Long = 0L
    public var jsonStr: String = ""
}
