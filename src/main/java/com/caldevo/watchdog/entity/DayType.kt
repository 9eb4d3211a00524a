/*
 * Day categories, each carrying an integer code: SchoolDay is 0, Holiday is 1.
 */
package com.caldevo.watchdog.entity

enum class DayType(val type : Int) {
    SchoolDay(0),
    Holiday(1)
}
