package com.caldevo.watchdog.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The consent notice above the links: xy is the user agreement's name, ys the privacy policy's.
 */
@Composable
fun PrivacyText(modifier: Modifier, content: String, xy: String, ys: String, text: String) {
    Text(
        text = "感谢您的信任！在使用前，请您仔细阅读${xy}和${ys}，了解我们如何收集、使用和保护您的个人信息。$content${xy}和${ys}$text",
        modifier = modifier,
        color = Color(0xFF666666),
        fontSize = 14.sp
    )
}
