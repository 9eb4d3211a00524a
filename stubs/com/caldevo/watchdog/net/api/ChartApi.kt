// Stand-in for the product's chart server: it pages the records a caller put in, in memory.
package com.caldevo.watchdog.net.api

import com.caldevo.watchdog.entity.AppUsageStats
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.net.HttpBzError

object ChartApi {
    const val PAGE_SIZE = 20

    /** Each device's usage records, in order, keyed by usageKey(kidsID, uid). */
    val usageRecords = mutableMapOf<String, List<AppUsageStats>>()

    /** Each kid's white-list app usage records, in order. */
    val whiteRecords = mutableMapOf<Int, List<AppUsageStats>>()

    fun usageKey(kidsID: Int, uid: Int) = "$kidsID/$uid"

    /**
     * Up to 20 of the device's records after the one whose id is lastId (from the first for -1).
     * keys, startTime and timeType narrow the query on the real server; the stand-in keeps them.
     */
    suspend fun getUsageAppRecord(
        kidsID: Int, uid: Int, keys: List<String>, startTime: Long, timeType: Int, page: Int, lastId: Long
    ): List<AppUsageStats> {
        checkSignedIn()
        return usageRecords[usageKey(kidsID, uid)].orEmpty().pageAfter { it.id == lastId }
    }

    /**
     * Up to 20 of the kid's white-list records after the one whose timeKey is lastTimeKey.
     */
    suspend fun getAppUsageRecords(kidsID: Int, page: Int, lastTimeKey: Long): List<AppUsageStats> {
        checkSignedIn()
        return whiteRecords[kidsID].orEmpty().pageAfter { it.timeKey == lastTimeKey }
    }

    private fun checkSignedIn() {
        if (!UserManager.isLoggedIn) throw HttpBzError("请先登录")
    }

    private fun List<AppUsageStats>.pageAfter(isCursor: (AppUsageStats) -> Boolean): List<AppUsageStats> =
        drop(indexOfFirst(isCursor) + 1).take(PAGE_SIZE)
}
