/*
 * Defines shared text styles. Title and body use one colour and medium weight at 18 and 16 sp, and
 * links use another colour at 14 sp.
 */
package com.caldevo.watchdog.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A single value built once, while the two functions below build a new TextStyle on every call.
 */
val titleTextStyle = TextStyle(color = Color(0xFF222222), fontSize = 18.sp, fontWeight = FontWeight.Medium)

fun bodyTextStyle(): TextStyle = TextStyle(color = Color(0xFF222222), fontSize = 16.sp, fontWeight = FontWeight.Medium)

fun linkTextStyle(): TextStyle = TextStyle(color = Color(0xFF66C872), fontSize = 14.sp)
