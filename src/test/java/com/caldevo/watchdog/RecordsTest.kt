/*
 * Tests paged loading in UsageAppRecordDS, WhiteAppUsageRecordDS and UIPageExpandListDS against
 * ChartApi's in-memory records. ChartApi returns up to 20 records after a cursor, while a UI page
 * shows 5. The tests therefore expect one fetch to serve UI pages 1 to 4 from the cache. Page 5
 * needs a new fetch from the last cached id or timeKey. A changed query, or a forced load, starts
 * again from page 1.
 */
package com.caldevo.watchdog

import com.caldevo.watchdog.entity.AppUsageStats
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.net.HttpBzError
import com.caldevo.watchdog.net.api.ChartApi
import com.caldevo.watchdog.ui.UIPageExpandListDS
import com.caldevo.watchdog.ui.UsageAppRecordDS
import com.caldevo.watchdog.ui.WhiteAppUsageRecordDS
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * Builds records with ids 1 to count, totalTime of ten times the id, time equal to the id and
     * timeKey of 100 plus the id. For example, the last of records(23) has totalTime 230.
     */
    private fun records(count: Int) = (1..count).map {
        AppUsageStats(id = it.toLong(), totalTime = it * 10L, time = it.toLong(), timeKey = 100L + it)
    }

    /**
     * usageKey(7, 30) gives "7/30", the key under which ChartApi looks up kid 7's device 30.
     */
    private val device = ChartApi.usageKey(7, 30)

    @Before
    fun setUp() {
        resetApp()
        // A non-empty token is expected to pass ChartApi's sign-in check.
        UserManager.token = "t"
    }

    @Test
    fun usageRecordsServeCachedPagesAndFetchPastThem() = runBlocking {
        ChartApi.usageRecords[device] = records(23)
        val ds = UsageAppRecordDS()
        // Page 1 triggers one fetch of 20 records and shows the first 5, with more still to come.
        ds.load(7, 30, listOf("b", "a"), 0L, 1, 1, false)
        assertEquals(records(5), ds.uiSnapshot.list)
        assertTrue(ds.uiSnapshot.hasMore)

        ChartApi.usageRecords[device] = emptyList()
        // The server now has nothing, so the 20 records at page 4 can only come from the cache.
        // The keys arrive in a different order, and the test expects that not to restart the
        // query.
        ds.load(7, 30, listOf("a", "b"), 0L, 1, 4, false)
        assertEquals(records(20), ds.uiSnapshot.list)

        ChartApi.usageRecords[device] = records(23)
        // Page 5 runs past the 20 cached records, so the next fetch starts after id 20 and returns
        // 21 to 23. That is fewer than 20, so hasMore turns false. max is the largest totalTime,
        // which is 230.
        ds.load(7, 30, listOf("a", "b"), 0L, 1, 5, false)
        assertEquals(records(23), ds.uiSnapshot.list)
        assertEquals(230L, ds.uiSnapshot.max)
        assertFalse(ds.uiSnapshot.hasMore)
    }

    @Test
    fun usageRecordsRestartForANewQueryOrForce() = runBlocking {
        ChartApi.usageRecords[device] = records(23)
        ChartApi.usageRecords[ChartApi.usageKey(8, 30)] = records(2)
        val ds = UsageAppRecordDS()
        ds.load(7, 30, emptyList(), 0L, 1, 1, false)
        // A different kid restarts the query. The page falls back to 1 and the list becomes kid
        // 8's two records, even though page 3 was asked for.
        ds.load(8, 30, emptyList(), 0L, 1, 3, false)
        assertEquals(1, ds.uiSnapshot.page)
        assertEquals(records(2), ds.uiSnapshot.list)

        ChartApi.usageRecords[ChartApi.usageKey(8, 30)] = records(3)
        // Same query, but forced: the cache is dropped and the three records now on the server are
        // fetched.
        ds.load(8, 30, emptyList(), 0L, 1, 3, true)
        assertEquals(records(3), ds.uiSnapshot.list)
    }

    @Test
    fun refusedRecordsKeepTheServersMessage() {
        UserManager.token = ""
        val usage = UsageAppRecordDS()
        // A refused load rethrows the HttpBzError and also keeps its message as errorTip.
        assertThrows(HttpBzError::class.java) { runBlocking { usage.load(7, 30, emptyList(), 0L, 1, 1, false) } }
        assertEquals("请先登录", usage.uiSnapshot.errorTip)
        val white = WhiteAppUsageRecordDS()
        assertThrows(HttpBzError::class.java) { runBlocking { white.load(7, 1) } }
        assertEquals("请先登录", white.uiSnapshot.errorTip)
    }

    @Test
    fun whiteListRecordsPageAfterTheLastTimeKey() = runBlocking {
        // White-list records are keyed by kid alone, and their cursor is timeKey rather than id.
        ChartApi.whiteRecords[7] = records(25)
        val ds = WhiteAppUsageRecordDS()
        ds.load(7, 1)
        assertEquals(records(5), ds.uiSnapshot.list)
        assertTrue(ds.uiSnapshot.hasMore)

        // Page 5 fetches after timeKey 120, which belongs to record 20, and gets records 21 to 25.
        // max is 25 here, not 250 as for usage, so it does not come from totalTime.
        ds.load(7, 5)
        assertEquals(records(25), ds.uiSnapshot.list)
        assertEquals(25L, ds.uiSnapshot.max)
        assertFalse(ds.uiSnapshot.hasMore)
    }

    @Test
    fun expandListFetchesOnlyPastTheCachedPages() = runBlocking {
        val cursors = mutableListOf<Long>()
        val ds = UIPageExpandListDS<Int>()
        // Logs every cursor it is called with. It returns 20 items for page 1 and two more for any
        // later page.
        ds.realLoader = { page, lastId ->
            cursors += lastId
            if (page == 1) (1..20).toList() else (21..22).toList()
        }
        // The cursor for the next fetch is the id of the last cached item, which is 20 after the
        // first fetch.
        ds.idGetter = { it.toLong() }
        assertEquals((1..5).toList(), ds.load(false).list)
        // Pages 2 to 4 come from the first 20 items, so only the initial cursor of -1 is logged.
        repeat(3) { ds.load(true) }
        assertEquals(listOf(-1L), cursors)

        // Page 5 fetches with lastId 20 and gets 2 items. Fewer than 20 means noMore, and the list
        // holds all 22.
        val last = ds.load(true)
        assertEquals(listOf(-1L, 20L), cursors)
        assertEquals((1..22).toList(), last.list)
        assertTrue(last.noMore)
    }
}
