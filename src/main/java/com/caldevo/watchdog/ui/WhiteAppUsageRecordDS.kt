/*
 * Pages a child's app usage records for the UI. Records arrive from ChartApi in network batches,
 * build up in snapshotList and are shown in UI pages of five. Each load call either restarts,
 * reuses the cache or fetches the next batch, then publishes a new UsageAppRecordState that holds
 * every cached record up to the requested page.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.entity.AppUsageStats
import com.caldevo.watchdog.net.HttpBzError
import com.caldevo.watchdog.net.api.ChartApi
import kotlin.math.ceil

class WhiteAppUsageRecordDS {
    private var httpNoMore = false
    private var httpPage: Int = 0
    /**
     * Number of five-item UI pages the cache can fill, for example ceil(23 / 5) = 5.
     */
    private var uiPageTotal: Int = 0
    private val uiPageSize: Int = 5

    private val snapshotList = arrayListOf<AppUsageStats>()

    private var _uiSnapshot = UsageAppRecordState()
    val uiSnapshot: UsageAppRecordState
        get() = _uiSnapshot

    /**
     * 加载指定页数据
     */
    suspend fun load(kidsID: Int, page: Int) {
        val logTag = "UsageAppRecordDS"
        var uiPageIdx = page
        var isFirstPage = false
        // With nothing cached, any requested page is treated as page 1. A page above 1 then falls
        // to the network branch, because uiPageTotal is 0.
        if (snapshotList.isEmpty()) {
            uiPageIdx = 1
            httpPage = 0
        }
        when {
            // 请求首页时重置并重新请求
            page <= 1 -> {
                reset()
                val list = try {
                    ChartApi.getAppUsageRecords(kidsID, ++httpPage, -1)
                } catch (e: Exception) {
                    handleError(e)
                }
                addResult(list)
                uiPageIdx = 1
                isFirstPage = true
            }
            // The requested page is already covered by cached records, so no request is made.
            uiPageIdx <= uiPageTotal -> {
                KLogger.logMessage(" ui key相同", logTag)
                KLogger.logMessage(" 请求使用记录 从缓存过滤数据 ", logTag)
            }
            else -> {
                KLogger.logMessage(" ui key相同", logTag)
                KLogger.logMessage(" 请求使用记录 page变大 从网络请求数据 ", logTag)
                val list = try {
                    // The timeKey of the last cached record is passed as a cursor for the next
                    // batch; -1 is used when the list is empty.
                    ChartApi.getAppUsageRecords(kidsID, ++httpPage, snapshotList.lastOrNull()?.timeKey ?: -1)
                } catch (e: Exception) {
                    handleError(e)
                }
                addResult(list)
            }
        }
        // The UI list is cumulative: for page 3, endIdx is 15, so records 0 to 14 are copied, not
        // just the third page.
        val endIdx = uiPageSize * uiPageIdx
        val curList = arrayListOf<AppUsageStats>()
        var maxTime = 0L
        snapshotList.forEachIndexed { index, appUsageStats ->
            if (index < endIdx) {
                if(appUsageStats.time > maxTime) {
                    maxTime = appUsageStats.time
                }
                curList.add(appUsageStats.copy())
            }
        }
        KLogger.logMessage(" 反回数据  $uiPageTotal $httpNoMore", logTag)
        // More pages exist while cached UI pages remain or the network has not yet returned a
        // short batch.
        _uiSnapshot = UsageAppRecordState(
            page = if (isFirstPage) 1 else uiPageIdx,
            list = curList,
            hasMore = uiPageIdx < uiPageTotal || !httpNoMore,
            isLoading = false,
            max = maxTime,
            uid = -1
        )
    }


    fun reset() {
        httpPage = 0
        uiPageTotal = 0
        httpNoMore = false
        snapshotList.clear()
        _uiSnapshot = UsageAppRecordState()
    }


    private fun addResult(result: List<AppUsageStats>) {
        snapshotList.addAll(result)
        if (result.isNotEmpty()) {
            uiPageTotal = ceil((snapshotList.size / uiPageSize.toFloat())).toInt()
        }
        // A batch shorter than 20 records is taken as the last one.
        if (result.size < 20) {
            httpNoMore = true
        }
    }

    /**
     * Sets errorTip on the snapshot for HttpBzError and then rethrows, so load stops without
     * building a new list.
     */
    private fun handleError(e: Exception): Nothing {
        if (e is HttpBzError) {
            _uiSnapshot = uiSnapshot.copy(isLoading = false, errorTip = e.msg)
        }
        throw e
    }
}
