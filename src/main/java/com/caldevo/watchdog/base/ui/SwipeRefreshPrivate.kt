/*
 * Holds a single mutable flag marking whether a refresh is loading.
 */
package com.caldevo.watchdog.base.ui

/**
 * 用来服务 SwipeRefresh
 */
class SwipeRefreshPrivate {
    var isRefreshLoading = false
}
