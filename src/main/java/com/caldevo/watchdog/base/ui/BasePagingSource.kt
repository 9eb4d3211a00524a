/*
 * Adapts a page-number fetch to Paging 3: subclasses supply fetchPage, and load wraps its items in
 * a page with neighbouring keys or returns any exception as an error result.
 */
package com.caldevo.watchdog.base.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState

abstract class BasePagingSource<Value : Any> : PagingSource<Int, Value>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val currentPage = params.key ?: 1 // 如果key为null，则是首次加载，从第一页开始
        val pageSize = params.loadSize

        return try {
            val paginationItems = fetchPage(currentPage, pageSize)
            // Page 1 gets no previous key, so backward loading stops there; an empty page ends
            // forward loading, e.g. page 3 with items gives nextKey 4, without items null.
            LoadResult.Page(
                data = paginationItems.items,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (paginationItems.items.isNotEmpty()) currentPage + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * A null key makes every refresh restart from page 1 via load's default.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        // 不提供刷新key，直接返回null
        return null
    }

    abstract suspend fun fetchPage(page: Int, pageSize: Int): PaginationItems<Value>

}
