/*
 * Pairs a list of items with the page number they belong to.
 */
package com.caldevo.watchdog.base.ui

data class PaginationItems<T>(
    val items : List<T>,
    val page : Int
)
