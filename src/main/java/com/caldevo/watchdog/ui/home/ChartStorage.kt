/*
 * Keeps day and week chart data as JSON strings in the Realm JsonCache table, keyed by a string
 * built from the user's uk, kidsID and a time index. The put methods serialize a chart and write
 * it in a separate coroutine, and the get methods build the same key, find the record through
 * findCacheByKey and decode its JSON. The first access to the object logs the stored keys and
 * removes rows whose timeKey is below TimeExt.cacheCutoffTime(). Because every write and the
 * cleanup run in coroutines that are not awaited, a read made right after a put may not find the
 * new record yet.
 */
package com.caldevo.watchdog.ui.home

import com.caldevo.watchdog.base.util.KJson
import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.base.util.KRoom
import com.caldevo.watchdog.entity.DayChart
import com.caldevo.watchdog.entity.JsonCache
import com.caldevo.watchdog.entity.User
import com.caldevo.watchdog.entity.WeekChart
import com.caldevo.watchdog.util.TimeExt
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 图表缓存管理类
 *
 * 功能:
 * 1. 管理日图和周图的数据缓存
 * 2. 清理过期缓存
 * 3. 生成和获取周图/日图缓存
 * 4. 验证缓存状态
 */
object ChartStorage {
    /**
     * Both coroutines are launched without a dispatcher, so they run on the default dispatcher,
     * and nothing orders the logging pass relative to the deletion pass.
     */
    init {
        CoroutineScope(EmptyCoroutineContext).launch {
            val objects = KRoom.realm.query<JsonCache>("TRUEPREDICATE").find()
            KLogger.logMessage(
                "ChartCache 表缓存size -> ${objects.size}",
                "ChartCard"
            )
            objects.forEach {
                KLogger.logMessage(
                    "ChartCache 表缓存 item -> ${it.ckey}",
                    "ChartCard"
                )
            }
        }

        /**
         * 清理过期缓存
         */
        val cutoffTime = TimeExt.cacheCutoffTime()

        // The cutoff is computed once, on the thread that first touches ChartStorage. Each put
        // stores the chart's time index as timeKey, so a chart is deleted here once its index
        // falls below the cutoff.
        CoroutineScope(EmptyCoroutineContext).launch {
            try {
                val cache = KRoom.realm.query<JsonCache>("timeKey < $0", cutoffTime).find()
                //删除
                KRoom.realm.writeBlocking {
                    for (item in cache) {
                        // 查询结果是冻结对象，需取当前事务中的最新版本才能删除
                        findLatest(item)?.let { delete(it) }
                    }
                }
                KLogger.logMessage(
                    " clear ChartCache 表缓存  ${cache.size}",
                    "ChartCard"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据缓存key查找缓存记录
     *
     * @param ckey 缓存key
     * @return 缓存记录，如果未找到则返回null
     */
    fun findCacheByKey(ckey: String): JsonCache? {

        // Only the first match is used, so if several records shared one key the others would be
        // ignored.
        val ckList: RealmResults<JsonCache> = KRoom.realm.query<JsonCache>("ckey = $0", ckey).find()

        if (ckList.isEmpty())
            return null

        val ckeyBean = ckList[0]
        KLogger.logMessage(
            " putWeekChartByCk 读取-表缓存-key= $ckey   -> ${ckeyBean.ckey}",
            "ChartCard"
        )
        //判断是否为空
        if (ckeyBean.ckey.isEmpty()) {
            return null
        }
        return ckeyBean
    }

    /**
     * 根据用户和日时间索引获取CK
     *
     * @param dayTimeIndex 日期时间索引
     * @return
     */
    fun User.dayChartKey(dayTimeIndex: Long): String {
        // Pieces are joined in a fixed order: uk "a1", kidsID 3 and index 19000 give
        // "dya1_3_19000". The "dy" prefix keeps day keys apart from week keys, which use "wk", in
        // the shared table.
        return "dy" + uk + "_" + kidsID + "_" + dayTimeIndex
    }

    /**
     * 根据日时间索引获取日图缓存
     *
     * @param user 用户
     * @param dayTimeIndex 日期时间索引
     * @return 日图对象
     */
    suspend fun getDayChart(user: User, dayTimeIndex: Long): DayChart? {

        val ckey = user.dayChartKey(dayTimeIndex)

        val ckeyBean = findCacheByKey(ckey)
        KLogger.logMessage(
            " putWeekChartByCk 读取日表缓存  $ckeyBean",
            "ChartCard"
        )

        //解析
        val jsonStr = ckeyBean?.jsonStr ?: ""
        // A missing record and an empty stored string both end up here as null.
        if (jsonStr.isEmpty()) {
            return null
        }
        return try {
            // The nullable serializer lets a stored JSON null decode to null. Malformed JSON is
            // caught below and also gives null, so callers cannot tell a bad entry from a missing
            // one.
            KJson.json.decodeFromString(DayChart.serializer().nullable, jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据用户和周时间索引获取CK
     *
     * @param weekTimeIndex 周时间索引
     * @return
     */
    fun User.weekChartKey(weekTimeIndex: Long): String {
        return "wk" + uk + "_" + kidsID + "_" + weekTimeIndex
    }


    /**
     * 根据周时间索引获取周图缓存
     *
     * @param user 用户
     * @param weekTimeIndex 周时间索引
     * @return 周图对象
     */
    suspend fun getWeekChart(user: User, weekTimeIndex: Long): WeekChart? {
        val ckey = user.weekChartKey(weekTimeIndex)
        val ckeyBean = findCacheByKey(ckey)
        KLogger.logMessage(
            " putWeekChartByCk 读取周表缓存  $ckeyBean",
            "ChartCard"
        )
        //解析
        val jsonStr = ckeyBean?.jsonStr ?: ""
        if (jsonStr.isEmpty()) {
            return null
        }
        return try {
            KJson.json.decodeFromString(WeekChart.serializer().nullable, jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 缓存日图数据
     *
     * @param kidsID 用户ID
     * @param dayChart 日图数据
     */
    suspend fun putDayChartByCk(kidsID: Int, dayChart: DayChart) {

        // 创建缓存对象
        val chartCache = JsonCache().apply {
            //生成key
            this.ckey = User(uk = dayChart.uk, kidsID = kidsID).dayChartKey(dayChart.dayTimeIndex)
            this.timeKey = dayChart.dayTimeIndex
            // The put methods build the key with a new User that has only uk and kidsID set, so
            // the key matches the one getDayChart builds for the same values.
            jsonStr = KJson.encodeToString(dayChart, DayChart.serializer())
        }
        KLogger.logMessage(
            " putDayChartByCk 插入日表缓存  ",
            "ChartCard"
        )
        // 插入或更新缓存数据
        CoroutineScope(EmptyCoroutineContext).launch {
            try {
                KRoom.realm.write {
                    // UpdatePolicy.ALL replaces an existing object with the same primary key
                    // instead of failing on a duplicate.
                    this.copyToRealm(chartCache, UpdatePolicy.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * 保存周图
     *
     * @param kidsID 用户ID
     * @param weekChart 周图
     */
    fun putWeekChartByCk(kidsID: Int, weekChart: WeekChart) {

        // 创建缓存对象
        val chartCache = JsonCache().apply {
            this.ckey = User(uk = weekChart.uk, kidsID = kidsID).weekChartKey(weekChart.weekTimeIndex)
            this.timeKey = weekChart.weekTimeIndex
            jsonStr = KJson.encodeToString(weekChart, WeekChart.serializer())
        }
        KLogger.logMessage(
            " putWeekChartByCk 插入月表缓存  ",
            "ChartCard"
        )
        // The week write follows the same fire-and-forget pattern as the day write, so failures
        // never reach the caller.
        CoroutineScope(EmptyCoroutineContext).launch {
            try {
                // 插入或更新缓存数据
                KRoom.realm.write {
                    this.copyToRealm(chartCache, UpdatePolicy.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }
}
