/*
 * Draws a rounded, single-line text field whose text lives in a MutableState owned by the caller,
 * so the caller can read or clear it directly. Each keystroke writes straight into that state. The
 * decoration box shows the placeholder until the text is non-empty.
 */
package com.caldevo.watchdog.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A single-line text field over text; placeholderContent shows while it is empty.
 */
@Composable
fun EditBox(
    modifier: Modifier,
    background: Color,
    text: MutableState<String>,
    placeholderContent: @Composable () -> Unit,
) {
    BasicTextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = modifier.background(background, RoundedCornerShape(8.dp)),
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(Modifier.padding(12.dp)) {
                // Placed before innerTextField, so in the Box the placeholder sits beneath the
                // cursor.
                if (text.value.isEmpty()) placeholderContent()
                innerTextField()
            }
        }
    )
}
