/*
 * Tests ChartStorage and PacketChartStorage against the Realm database under Robolectric. Rows are
 * written either directly through KRoom or through the put methods, then read back by user, kid,
 * day index and package. Expiry and writes become visible only after some delay, so the tests poll
 * with waitFor before asserting. Random user keys per instance keep rows from colliding with those
 * other tests left behind.
 */
package com.caldevo.watchdog

import com.caldevo.watchdog.base.util.KRoom
import com.caldevo.watchdog.entity.DayChart
import com.caldevo.watchdog.entity.JsonCache
import com.caldevo.watchdog.entity.PacketDayChart
import com.caldevo.watchdog.entity.PacketWeekChart
import com.caldevo.watchdog.entity.User
import com.caldevo.watchdog.entity.WeekChart
import com.caldevo.watchdog.ui.appusage.PacketChartStorage
import com.caldevo.watchdog.ui.home.ChartStorage
import com.caldevo.watchdog.util.TimeExt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import kotlin.random.Random

/**
 * On the real Realm database. The expiry runs on ChartStorage's first use, so its test runs first.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ChartStorageTest {
    /**
     * cacheCutoffTime() is today's day index minus 30, so adding 30 gives today. For example, a
     * cutoff of 19970 gives a today of 20000.
     */
    private val today = TimeExt.cacheCutoffTime() + 30
    /**
     * A random uid and UUID key keep this run's rows apart from older rows. kidsID 3 matches the
     * kid id passed to every put call below.
     */
    private val user = User(uid = Random.nextInt(1, Int.MAX_VALUE), kidsID = 3, uk = UUID.randomUUID().toString())

    /**
     * Builds a raw cache row outside ChartStorage, so the test controls its key, day index and
     * stored text.
     */
    private fun entry(key: String, index: Long, json: String) = JsonCache().apply {
        ckey = key
        timeKey = index
        jsonStr = json
    }

    @Test
    fun cacheDropsEntriesOlderThanTheCutoffOnFirstUse() {
        // One day older than the cutoff, so it must be expired. The recent row sits exactly on the
        // cutoff and must survive.
        val old = entry("old-${user.uk}", TimeExt.cacheCutoffTime() - 1, "{}")
        val recent = entry("recent-${user.uk}", TimeExt.cacheCutoffTime(), "{}")
        KRoom.realm.writeBlocking {
            copyToRealm(old)
            copyToRealm(recent)
        }
        // Expiry happens on first use and may finish later, so this polls until the old row is
        // gone before checking the one on the cutoff.
        waitFor { ChartStorage.findCacheByKey(old.ckey) == null }
        assertNotNull(ChartStorage.findCacheByKey(recent.ckey))
    }

    @Test
    fun chartsRoundTripPerUserKidAndIndex() = runBlocking {
        ChartStorage.putDayChartByCk(3, DayChart(user.uk, today))
        ChartStorage.putWeekChartByCk(3, WeekChart(user.uk, today))
        // The runBlocking nested inside waitFor lets a plain polling condition call the suspending
        // getters.
        waitFor { runBlocking { ChartStorage.getDayChart(user, today) != null && ChartStorage.getWeekChart(user, today) != null } }
        assertEquals(DayChart(user.uk, today), ChartStorage.getDayChart(user, today))
        assertEquals(WeekChart(user.uk, today), ChartStorage.getWeekChart(user, today))
        // A different day index or a different kidsID must miss, so lookups key on both.
        assertNull(ChartStorage.getDayChart(user, today - 1))
        assertNull(ChartStorage.getDayChart(user.copy(kidsID = 4), today))
    }

    @Test
    fun corruptEntryReadsAsNull() = runBlocking {
        // dayChartKey is an extension declared inside ChartStorage; with(ChartStorage) brings it
        // into scope to build the exact key getDayChart reads.
        val key = with(ChartStorage) { user.dayChartKey(today) }
        // Stores text that is not valid JSON under that key; reading it must give null rather than
        // throw.
        KRoom.realm.writeBlocking { copyToRealm(entry(key, today, "{not json")) }
        assertNull(ChartStorage.getDayChart(user, today))
    }

    @Test
    fun packetChartsRoundTripPerUidKidPackageAndIndex() = runBlocking {
        // Packet charts are keyed by uid rather than uk, plus the package name.
        PacketChartStorage.putDayChart(3, PacketDayChart(user.uid, today, "com.game"))
        PacketChartStorage.putWeekChart(3, PacketWeekChart(user.uid, today, "com.game"))
        waitFor {
            runBlocking {
                // Note the argument order: loadDayChart takes the index before the package, and
                // loadWeekChart takes the package first.
                PacketChartStorage.loadDayChart(user, today, "com.game") != null &&
                    PacketChartStorage.loadWeekChart(user, "com.game", today) != null
            }
        }
        assertEquals(PacketDayChart(user.uid, today, "com.game"), PacketChartStorage.loadDayChart(user, today, "com.game"))
        assertEquals(PacketWeekChart(user.uid, today, "com.game"), PacketChartStorage.loadWeekChart(user, "com.game", today))
        // Same user, kid and day but another package must miss.
        assertNull(PacketChartStorage.loadDayChart(user, today, "com.video"))
    }
}
