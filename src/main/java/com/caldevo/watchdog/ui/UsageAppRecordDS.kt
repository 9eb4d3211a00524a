/*
 * Loads app usage records in UI pages of five, keeping every fetched record in a cache and
 * publishing the visible prefix as uiSnapshot. A changed query key or force resets the cache and
 * fetches HTTP page 1. The same key fetches the next HTTP page only when the requested UI page
 * goes past the cached ones. On HttpBzError the previous snapshot gets the error text, and every
 * exception is rethrown.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.entity.AppUsageStats
import com.caldevo.watchdog.entity.Kids
import com.caldevo.watchdog.net.HttpBzError
import com.caldevo.watchdog.net.api.ChartApi
import kotlin.math.ceil

class UsageAppRecordDS {
    var uiSnapshot: UsageAppRecordState = UsageAppRecordState()
        private set

    // UI
    private var uiPageTotal: Int = 0
    private val snapshotList: MutableList<AppUsageStats> = mutableListOf()

    // HTTP
    private var httpPage: Int = 0
    private var httpNoMore: Boolean = false

    // config
    private val uiPageSize: Int = 5
    private var uiKey = ""

    suspend fun load(kidsID: Int, uid: Int, keys: List<String>, startTime: Long, timeType: Int, page: Int, force: Boolean) {
        var page = page

        if (snapshotList.isEmpty()) {
            page = 1
            httpPage = 0
            // Set again only by a short fetched page; kept while the cache serves the same query.
            httpNoMore = false
        }
        // cache key of the current query; a different key reloads from the first page
        val key = "${startTime}${kidsID}${uid}${keys.sorted()} "
        KLogger.logMessage(" 请求使用记录 ${keys} ${startTime} ${page}  ${key}",  "UsageAppRecordDS")

        try {
            var list: List<AppUsageStats>? = null

            if (key == uiKey && !force) {
                KLogger.logMessage(" ui key相同",  "UsageAppRecordDS")
                if (page > uiPageTotal) {
                    KLogger.logMessage(" 请求使用记录 page变大 从网络请求数据 ",  "UsageAppRecordDS")
                    // The next HTTP page is requested after the id of the last cached record, or
                    // -1 when none is cached.
                    list = ChartApi.getUsageAppRecord(
                        kidsID, uid, keys, startTime, timeType, ++httpPage,
                        snapshotList.lastOrNull()?.id ?: -1L
                    )
                } else {
                    KLogger.logMessage(" 请求使用记录 从缓存过滤数据 ",  "UsageAppRecordDS")
                }
            } else {
                reset()
                list = ChartApi.getUsageAppRecord(kidsID, uid, keys, startTime, timeType, ++httpPage, -1L)
                // A new or forced query always shows its first UI page, whatever page was asked
                // for.
                page = 1
            }

            if (list != null) {
                snapshotList.addAll(list)

                if (list.isNotEmpty()) {
                    // With 23 cached records, ceil(23 / 5.0) gives 5 UI pages.
                    uiPageTotal = ceil(snapshotList.size / uiPageSize.toFloat()).toInt()
                }

                if (list.size < 20) httpNoMore = true
            }

            uiKey = key
            val result = mutableListOf<AppUsageStats>()
            val lastIndex = uiPageSize * page
            // Tracks the largest totalTime among the shown records only, not the whole cache.
            var max = 0L
            snapshotList.forEachIndexed { index, appUsageStats ->
                if (index < lastIndex) {
                    if (appUsageStats.totalTime > max) {
                        max = appUsageStats.totalTime
                    }
                    // Each shown record is a copy() of the cached one.
                    result.add(appUsageStats.copy())
                }
            }
            KLogger.logMessage(" 反回数据 ${page} ${uiPageTotal} ${httpNoMore}",  "UsageAppRecordDS")
            uiSnapshot = UsageAppRecordState(
                    page = page,
                    list = result,
                    hasMore = page < uiPageTotal || !httpNoMore,
                    isLoading = false,
                    max = max,
                    uid = uid
            )
        } catch (e: Exception) {
            // Only HttpBzError updates the snapshot; other exceptions leave it unchanged.
            if(e is HttpBzError){
                uiSnapshot = uiSnapshot.copy(
                    isLoading = false,
                    errorTip = e.msg
                )
            }

            throw e
        }
    }

    /**
     * Clearing uiKey makes the next load treat any query as new and fetch from HTTP page 1.
     */
    fun reset() {
        uiKey = ""
        uiPageTotal = 0
        snapshotList.clear()
        httpNoMore = false
        httpPage = 0
        uiSnapshot = UsageAppRecordState()
    }
}
