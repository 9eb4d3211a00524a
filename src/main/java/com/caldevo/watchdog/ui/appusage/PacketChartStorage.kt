/*
 * Caches per-app day and week chart data as JSON strings in Realm JsonCache objects. Each key is
 * built from the user's uid, kidsID, the package name and a time index. Loads look up the key,
 * then decode the JSON, and return null when the entry is missing or empty or cannot be decoded.
 * Puts encode the chart and write it in a separately launched coroutine, so a put returns before
 * the write finishes and a load issued right after it may not see the new entry.
 */
package com.caldevo.watchdog.ui.appusage

import com.caldevo.watchdog.base.util.KJson
import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.base.util.KRoom
import com.caldevo.watchdog.entity.JsonCache
import com.caldevo.watchdog.entity.PacketDayChart
import com.caldevo.watchdog.entity.PacketWeekChart
import com.caldevo.watchdog.entity.User
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlin.coroutines.EmptyCoroutineContext

object PacketChartStorage {

    /**
     * Uses the first JsonCache whose ckey equals key. An object found with an empty ckey is
     * treated the same as no entry.
     */
    fun findCache(key: String): JsonCache? {
        val list = KRoom.realm.query<JsonCache>("ckey = $0", key).find()
        if (list.isNotEmpty()) {
            val item = list[0]
            KLogger.logMessage(" putWeekChartByCk 读取-表缓存-key= $key   -> ${item.ckey}", "ChartCard")
            return if (item.ckey.isEmpty()) null else item
        }
        return null
    }

    /**
     *  日表缓存 key
     *  @param dayTimeIndex 时间索引
     *  @param packet 包名称
     */
    fun User.dayCacheKey(dayTimeIndex: Long, packet: String): String {
        // Example: uid 7, kidsID 3, packet "pkg" and index 100 give "dy7_3_pkg_100".
        return "dy${this.uid}_${this.kidsID}_${packet}_${dayTimeIndex}"
    }

    /**
     * 读日表缓存
     * @return PacketDayChart? 成功则返回 失败则 null
     */
    suspend fun loadDayChart(user: User, dayTimeIndex: Long, packet: String): PacketDayChart? {
        val cached = findCache(user.dayCacheKey(dayTimeIndex, packet))
        KLogger.logMessage(" putWeekChartByCk 读取日表缓存  $cached", "ChartCard")
        val jsonStr = cached?.jsonStr ?: ""
        if (jsonStr.isNotEmpty()) {
            return try {
                // A nullable serializer is used, so a stored JSON null decodes to null rather than
                // throwing. Malformed JSON is caught below and also yields null.
                KJson.json.decodeFromString(PacketDayChart.serializer().nullable, jsonStr)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     *  月表缓存 key
     *  @param weekTimeIndex 时间索引
     *  @param packet 包名称
     */
    fun User.weekCacheKey(weekTimeIndex: Long, packet: String): String {
        // Uses the same layout as the day key, but with the "wk" prefix, so day and week entries
        // for the same index never collide.
        return "wk${this.uid}_${this.kidsID}_${packet}_${weekTimeIndex}"
    }


    /**
     * 读月表缓存
     * @return PacketWeekChart? 成功则返回 失败则 null
     */
    suspend fun loadWeekChart(user: User, packet: String, weekTimeIndex: Long): PacketWeekChart? {
        val chart = findCache(user.weekCacheKey(weekTimeIndex, packet))
        KLogger.logMessage(" putWeekChartByCk 读取月表缓存  $chart", "ChartCard")
        val jsonStr = chart?.jsonStr ?: ""
        if (jsonStr.isNotEmpty()) {
            return try {
                KJson.json.decodeFromString(PacketWeekChart.serializer().nullable, jsonStr)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    suspend fun putDayChart(kidsID: Int, dayChart: PacketDayChart) {
        val chartCache = JsonCache()
        // Only uid and kidsID feed the key, so a User is built from just those two values.
        chartCache.ckey = User(uid = dayChart.uid, kidsID = kidsID).dayCacheKey(dayChart.timeIndex, dayChart.packet)
        chartCache.timeKey = dayChart.timeIndex
        chartCache.jsonStr = KJson.encodeToString(dayChart, PacketDayChart.serializer())
        KLogger.logMessage(" putDayChartByCk 插入日表缓存  ", "ChartCard")
        // The write runs in its own unscoped coroutine, and its failures are only printed. The
        // caller is neither told of them nor made to wait for the write.
        CoroutineScope(EmptyCoroutineContext).launch {
            try {
                KRoom.realm.write {
                    copyToRealm(chartCache, UpdatePolicy.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun putWeekChart(kidsID: Int, weekChart: PacketWeekChart) {
        val chartCache = JsonCache()
        // Builds the week key from the chart's own uid, packet and timeIndex, plus the kidsID
        // passed in.
        chartCache.ckey = User(uid = weekChart.uid, kidsID = kidsID).weekCacheKey(weekChart.timeIndex, weekChart.packet)
        chartCache.timeKey = weekChart.timeIndex
        chartCache.jsonStr = KJson.encodeToString(weekChart, PacketWeekChart.serializer())
        KLogger.logMessage(" putWeekChartByCk 插入月表缓存  ", "ChartCard")
        CoroutineScope(EmptyCoroutineContext).launch {
            try {
                KRoom.realm.write {
                    // UpdatePolicy.ALL replaces an existing object with the same primary key
                    // instead of failing on the duplicate.
                    copyToRealm(chartCache, UpdatePolicy.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
