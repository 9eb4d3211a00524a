/*
 * Demo list with pull-to-refresh: it starts with 15 rows, and each pull waits 1.5 seconds, adds 5
 * rows and ends the refresh.
 */
package com.caldevo.watchdog.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestPage() {
    var itemCount by remember { mutableStateOf(15) }
    val pullToRefreshState = rememberPullToRefreshState()

    // The effect is only in composition while refreshing, so its constant key still restarts it on
    // each new pull; endRefresh removes it again.
    if (pullToRefreshState.isRefreshing) {
        LaunchedEffect(true) {
            delay(1500)
            // After two pulls, 15 rows become 25.
            itemCount += 5
            pullToRefreshState.endRefresh()
        }
    }

    // The nested scroll connection lets overscroll on the list drive the refresh indicator.
    Box(
        modifier = Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {

            items(itemCount) {
                ListItem(
                    headlineContent = { Text("Item ${it}") },
                )
            }
        }

        // Drawn after the list, so the indicator sits on top at the top center.
        PullToRefreshContainer(
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
