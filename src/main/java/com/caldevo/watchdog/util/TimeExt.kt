package com.caldevo.watchdog.util

object TimeExt {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    private const val CACHE_DAYS = 30

    /**
     * The oldest chart index the cache keeps: the day index (days since 1970-01-01, the unit of
     * the charts' time indexes) of CACHE_DAYS days ago.
     */
    fun cacheCutoffTime(): Long = System.currentTimeMillis() / DAY_MILLIS - CACHE_DAYS
}
