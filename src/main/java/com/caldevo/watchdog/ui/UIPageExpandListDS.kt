/*
 * Pages a growing list for the UI by keeping every fetched item in one snapshot list and returning
 * its first page × uiPageSize items on each load. realLoader gets an increasing HTTP page counter
 * and the idGetter id of the last cached item, or -1 when starting fresh. UI pages already covered
 * by the cache are served without a fetch. load calls reset itself whenever it restarts at page 1.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.util.KLogger
import kotlin.math.ceil

class UIPageExpandListDS<T> {
    // UI
    private var uiPage: Int = 0
    private var uiPageTotal: Int = 0
    private val snapshotList: MutableList<T> = mutableListOf()

    // HTTP
    private var httpPage: Int = 0
    private var httpNoMore: Boolean = false

    // config
    var uiPageSize: Int = 5

    // callback
    var realLoader: (suspend (Int, Long) -> List<T>) = { _, _ -> emptyList() }   // page,id
    var idGetter: (T) -> Long = { -1L }

    fun getSnapshotList(): List<T> {
        return snapshotList
    }

    suspend fun load(isLoadMore: Boolean): UIPageExpandListState<T> {
        var page = if (isLoadMore) uiPage + 1 else 1

        // An empty cache always restarts at page 1, even for a load-more request.
        if (snapshotList.isEmpty()) {
            page = 1
            httpPage = 0
        }
        var list: List<T>? = null
        if (page <= 1){
            reset()
            httpPage++
            list = realLoader(httpPage, -1L)
        } else {
            KLogger.logMessage(" ui key相同",  "UsageAppRecordDS")
            if (page <= uiPageTotal) {
                KLogger.logMessage(" 请求使用记录 从缓存过滤数据 ",  "UsageAppRecordDS")
            } else {
                KLogger.logMessage(" 请求使用记录 page变大 从网络请求数据 ",  "UsageAppRecordDS")
                httpPage++
                list = realLoader(httpPage, idGetter(snapshotList.last()))
            }
        }

        if (list != null) {
            snapshotList.addAll(list)

            if (list.isNotEmpty()) {
                // With 12 cached items and uiPageSize 5, ceil(12 / 5.0) gives 3 UI pages.
                uiPageTotal = ceil(snapshotList.size / uiPageSize.toFloat()).toInt()
            }

            // A fetch shorter than 20 items marks the source as exhausted until reset.
            if (list.size < 20) httpNoMore = true
        }

        val result = mutableListOf<T>()
        // Page 2 with size 5 returns the first 10 cached items, not just items 6 to 10.
        val lastIndex = uiPageSize * page
        snapshotList.forEachIndexed { index, appUsageStats ->
            if (index < lastIndex) {
                result.add(appUsageStats)
            }
        }
        KLogger.logMessage(" 反回数据  ${uiPageTotal} ${httpNoMore}",  "UsageAppRecordDS")
        uiPage = page
        return UIPageExpandListState<T>(
            page = page,
            list = result,
            noMore = page >= uiPageTotal && httpNoMore
        )
    }

    fun reset() {
        uiPageTotal = 0
        snapshotList.clear()
        httpNoMore = false
        httpPage = 0
    }
}
