/*
 * Wraps lists in Material 3 pull-to-refresh and supplies the small loading and error views they
 * draw. The paging overload drives LazyPagingItems itself: a pull calls refresh, and a change in
 * the refresh load state ends the indicator, while loading or failure of further pages shows as a
 * trailing list item with retry. The second overload leaves loading to the caller through onSwipe
 * and a LoadState, and ends the indicator once that state stops loading. Each overload keeps a
 * flag that marks a refresh it started itself, so the indicator and the data refresh stay paired.
 */
package com.caldevo.watchdog.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import io.github.aakira.napier.Napier

/**
 * Shows a one-line red message that takes the row's remaining width, next to a retry button; the
 * list adds it as a trailing item when loading a further page fails.
 */
@Composable
fun ErrorItem(
    message: String,
    modifier: Modifier = Modifier,
    onClickRetry: () -> Unit
) {
    Row(modifier = modifier
        .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(text = message,
            modifier = Modifier.weight(1f),
            color = Color.Red,
            maxLines = 1)
        OutlinedButton(onClick = onClickRetry) { SwipeRefreshListAppendErrorView() }
    }
}

/**
 * Centered column form of the same message and retry pair, used to fill the list when the first
 * load fails and there is nothing to show.
 */
@Composable
fun ErrorView(message: String, modifier: Modifier = Modifier, onClickRetry: () -> Unit) {
    Column(
        modifier = modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = message,
            color = Color.Red,
            maxLines = 1
        )
        OutlinedButton(onClick = onClickRetry) { SwipeRefreshListAppendErrorView() }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> SwipeRefreshList(
    modifier: Modifier = Modifier,
    data: LazyPagingItems<T>,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    bottomPadding: PaddingValues = PaddingValues(0.dp),
    itemsContent: @Composable (value: T, modifier: Modifier) -> Unit
) {
    val pullRefreshState = rememberPullToRefreshState()

    // Kept across recompositions; its isRefreshLoading flag marks that the current data refresh
    // came from a pull, which is how the two effects below pair up.
    val refreshPrivate = remember {
        SwipeRefreshPrivate()
    }

    // Restarts whenever isRefreshing flips; the flag check stops a second refresh from being
    // issued while one started by this pull is still running.
    LaunchedEffect(pullRefreshState.isRefreshing) {
        Napier.d("compose 刷新ui状态变化 ${pullRefreshState.isRefreshing}", tag = "SwipeRefreshList")
        if (pullRefreshState.isRefreshing && !refreshPrivate.isRefreshLoading) {
            refreshPrivate.isRefreshLoading = true
            data.refresh()
        }
    }

    LaunchedEffect(data.loadState.refresh) {
        Napier.d("compose 刷新数据状态变化 ${data.loadState.refresh}", tag = "SwipeRefreshList")

        // NotLoading or Error ends the indicator, but only for a refresh started by a pull; refreshes
        // started elsewhere leave it alone.
        if (refreshPrivate.isRefreshLoading && data.loadState.refresh !is LoadState.Loading) {
            refreshPrivate.isRefreshLoading = false
            pullRefreshState.endRefresh()
        }
    }

    Box(Modifier.nestedScroll(pullRefreshState.nestedScrollConnection)) {
        // Drawn under the list only after a refresh finished with zero items, so it does not show
        // while the first page is loading or after an error.
        if (data.loadState.refresh is LoadState.NotLoading && data.itemCount < 1) {
            CommonEmptyView2(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center))
        }

        LazyColumn(modifier = modifier
            .fillMaxSize(),
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally) {

            items(data.itemCount) { index ->
                val item = data[index]!!
                // Only the last loaded item gets bottomPadding; with 5 items, index 4 is padded
                // and indexes 0 to 3 get a bare Modifier.
                if (index == data.itemCount - 1) {
                    itemsContent(item, Modifier.padding(bottomPadding))
                } else {
                    itemsContent(item, Modifier)
                }
            }

            data.loadState.apply {
                // At most one trailing item is added, and the cases are checked in order; a failed
                // refresh counts only when there are no items, so if a refresh fails over existing
                // items, no footer appears and the old list stays.
                when {
                    refresh is LoadState.Error && data.itemCount < 1 -> {

                        item {
                            // fillParentMaxSize makes the error fill the whole viewport; a null
                            // error message falls back to a fixed text.
                            ErrorView(
                                (refresh as LoadState.Error).error.message
                                    ?: ("网络异常"), modifier = Modifier.fillParentMaxSize()
                            ) {
                                data.retry()
                            }
                        }
                    }

                    append is LoadState.Loading -> {

                        item { SwipeRefreshListAppendLoadingView() }
                    }

                    append is LoadState.Error -> {

                        item {
                            ErrorItem((append as LoadState.Error).error.message
                                ?: ("网络错误")) {
                                data.retry()
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeRefreshList(
    onSwipe: () -> Unit,
    loadState: LoadState,
    modifier: Modifier = Modifier,
    itemsContent: @Composable BoxScope.() -> Unit
) {
    val pullRefreshState = rememberPullToRefreshState()

    // True from the moment a pull calls onSwipe until loadState is seen as not loading; it decides
    // which of the two effects below is in composition.
    val isStartingLoading: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }

    if (pullRefreshState.isRefreshing) {
        // The effect enters composition when isRefreshing turns true and leaves when it turns
        // false, so each new pull runs it again, because the constant key never restarts it by
        // itself.
        LaunchedEffect(true) {
            Napier.d("compose app 开始刷新", tag = "SwipeRefreshList")

            isStartingLoading.value = true

            onSwipe()
        }
    }

    // 未由 onSwipe 发起的刷新直接结束
    if (!isStartingLoading.value) {
        // Also runs at first composition, when there is nothing to end; after that it comes back
        // into composition, and so ends the indicator, each time the flag is cleared below.
        LaunchedEffect(true) {
            pullRefreshState.endRefresh()
        }
    }

    Box(
        modifier = modifier.nestedScroll(pullRefreshState.nestedScrollConnection)
    ) {
        itemsContent()

        Napier.d("compose app  $loadState  ${pullRefreshState.isRefreshing}   ${isStartingLoading.value} ", tag = "SwipeRefreshList")
        // Checked on every composition of the box: once the caller's state leaves Loading during a
        // pull this component started, clearing the flag brings the end-refresh effect above back
        // into composition.
        if (loadState !is LoadState.Loading && pullRefreshState.isRefreshing && isStartingLoading.value) {
            isStartingLoading.value = false
        }

        PullToRefreshContainer(
            state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Composable
fun LazyItemScope.SwipeRefreshListAppendLoadingView() {
    // fillMaxWidth followed by wrapContentWidth centers the spinner across the full width of the
    // item.
    CircularProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .wrapContentWidth(Alignment.CenterHorizontally),
    )
}

@Composable
fun RowScope.SwipeRefreshListAppendErrorView() {
    Text("Try again")
}
