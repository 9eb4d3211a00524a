/*
 * Compose UI tests for SwipeRefreshList over paged data. They cover its pull to refresh, empty,
 * error and append-loading states, the empty views and TestPage. showList builds a Pager whose
 * paging source records each requested page in pageCalls and returns what the test's fetch gives.
 * pull() swipes down and advances the test clock so the refresh indicator settles. Paging loads
 * run off the test thread, so tests wait for text or for pageCalls to change before asserting.
 */
package com.caldevo.watchdog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.caldevo.watchdog.base.ui.BasePagingSource
import com.caldevo.watchdog.base.ui.CommonEmptyView
import com.caldevo.watchdog.base.ui.CommonEmptyView2
import com.caldevo.watchdog.base.ui.DeviceEmptyView
import com.caldevo.watchdog.base.ui.PaginationItems
import com.caldevo.watchdog.base.ui.SwipeRefreshList
import com.caldevo.watchdog.ui.TestPage
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ListTest {
    /**
     * Not annotated itself; only the chain that withComponentActivity(compose) returns is
     * registered as a rule below.
     */
    val compose = createComposeRule()

    @get:Rule
    val rules = withComponentActivity(compose)

    /**
     * Every page number the paging source is asked for, in order. Tests clear it to count only
     * later loads.
     */
    private val pageCalls = mutableListOf<Int>()

    /** A SwipeRefreshList over a pager whose pages come from fetch. */
    private fun showList(fetch: suspend (page: Int) -> List<String>) = compose.setContent {
        // remember keeps one Pager across recompositions, so recomposing does not restart paging.
        val items = remember {
            // Pages of 2 items with a prefetch distance of 1 make page 2 load as soon as the first
            // rows show.
            Pager(PagingConfig(pageSize = 2, initialLoadSize = 2, prefetchDistance = 1)) {
                object : BasePagingSource<String>() {
                    override suspend fun fetchPage(page: Int, pageSize: Int): PaginationItems<String> {
                        pageCalls += page
                        // Pairs the fetched items with the page number they came from.
                        return PaginationItems(fetch(page), page)
                    }
                }
            }.flow
        }.collectAsLazyPagingItems()
        SwipeRefreshList(data = items) { value, modifier -> Text(value, modifier) }
    }

    /** A pull down, then the frames its indicator animates through. */
    private fun pull() {
        // swipeDown drags down across the scrollable node, which starts a pull to refresh.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        // Moves the test clock 2 seconds ahead so the indicator's animation runs to its end.
        compose.mainClock.advanceTimeBy(2_000)
    }

    @Test
    fun pagedListShowsEveryPageAndAPullRefreshesOnce() {
        // Page 1 holds a and b, page 2 holds c, and any later page is empty, which ends the list.
        showList { page -> mapOf(1 to listOf("a", "b"), 2 to listOf("c")).getOrElse(page) { emptyList() } }
        compose.waitForText("c")
        compose.onNodeWithText("a").assertExists()
        // Drops the initial loads so only requests made by the pull are counted.
        pageCalls.clear()
        pull()
        // Calling waitForIdle inside the condition lets recomposition and paging work run between
        // checks.
        compose.waitUntil(5_000) { compose.waitForIdle(); 1 in pageCalls }
        compose.waitForIdle()
        // Exactly one reload of page 1; two would mean the pull refreshed twice.
        assertEquals(1, pageCalls.count { it == 1 })
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyView() {
        showList { emptyList() }
        compose.waitForText("空空如也")
    }

    @Test
    fun aFailedFirstLoadShowsItsMessageUntilAPullLoads() {
        var failing = true
        // failing is read on each fetch, so flipping it later changes only the next load.
        showList { if (failing) throw IOException("网络断开") else listOf("a") }
        // The first load's exception message is shown on screen.
        compose.waitForText("网络断开")
        failing = false
        pull()
        compose.waitForText("a")
    }

    @Test
    fun aFailedPullEndsItsIndicatorSoTheNextPullRefreshes() {
        var firstPages = 0
        // firstPages counts loads of page 1: the first gives v1, the second throws, and the third
        // gives v3. Every page after 1 is empty.
        showList { page -> if (page > 1) emptyList() else if (++firstPages == 2) throw IOException("网络断开") else listOf("v$firstPages") }
        compose.waitForText("v1")
        pull()
        // Waits until the second load of page 1, the failing one, has been attempted.
        compose.waitUntil(5_000) { compose.waitForIdle(); firstPages == 2 }
        // This pull can reload only if the failed refresh ended its indicator.
        pull()
        compose.waitForText("v3")
    }

    @Test
    fun appendShowsLoadingThenARetryableError() {
        val gate = CompletableDeferred<Unit>()
        var appendTries = 0
        showList { page ->
            when {
                page == 1 -> listOf("a", "b")
                // appendTries++ == 0 holds only on the first request for page 2. That request
                // waits on the gate and then fails, and the retry returns c.
                page == 2 && appendTries++ == 0 -> {
                    gate.await()
                    throw IOException("加载失败")
                }
                page == 2 -> listOf("c")
                else -> emptyList()
            }
        }
        // The indeterminate progress bar is the append loading row, shown while page 2 waits on
        // the gate.
        compose.waitUntil(5_000) {
            compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty()
        }
        // Releasing the gate lets the first append throw its error.
        gate.complete(Unit)
        compose.waitForText("加载失败")
        // The error row's retry button asks for page 2 again.
        compose.onNodeWithText("Try again").performClick()
        compose.waitForText("c")
    }

    @Test
    fun eachPullOnTheLoadStateListCallsOnSwipeOnceAFailedOneToo() {
        var swipes = 0
        compose.setContent {
            // This list is driven by a plain LoadState instead of a pager.
            var state: LoadState by remember { mutableStateOf(LoadState.NotLoading(false)) }
            // The first swipe sets an error and later ones set NotLoading, so the second pull
            // checks that an error state still accepts a pull.
            val swipe = { swipes++; state = if (swipes == 1) LoadState.Error(IOException()) else LoadState.NotLoading(false) }
            SwipeRefreshList(onSwipe = swipe, loadState = state) {
                LazyColumn(Modifier.fillMaxSize()) { item { Text("row") } }
            }
        }
        pull()
        compose.waitForIdle()
        assertEquals(1, swipes)
        pull()
        compose.waitForIdle()
        assertEquals(2, swipes)
    }

    @Test
    fun emptyViewsShowTheirIconAndText() {
        compose.setContent {
            Column {
                CommonEmptyView()
                CommonEmptyView2(text = "没有记录")
                DeviceEmptyView()
            }
        }
        compose.onNodeWithText("空空如也").assertExists()
        compose.onNodeWithText("没有记录").assertExists()
        compose.onNodeWithText("未绑定设备").assertExists()
        // Matches the icon nodes by their content description; each of the three empty views
        // contributes one.
        val icons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("")))
        assertEquals(3, icons.fetchSemanticsNodes().size)
    }

    @Test
    fun testPageShowsItsItems() {
        compose.setContent { TestPage() }
        // TestPage must show a row with the text Item 0.
        compose.onNodeWithText("Item 0").assertExists()
    }
}
