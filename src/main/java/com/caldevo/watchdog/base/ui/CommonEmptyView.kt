/*
 * Three composables draw a centered placeholder: an image stacked above a grey caption inside a
 * Column whose caller-supplied modifier sets its size and position. They share no state and differ
 * only in icon, icon size, gap and font size. Each caption has a default that the text parameter
 * replaces. The column centers its content vertically, so the placeholder sits in the middle of an
 * area only when the modifier gives it more height than the image and caption need.
 */
package com.caldevo.watchdog.base.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinproject.composeapp.generated.resources.Res
import kotlinproject.composeapp.generated.resources.ic_common_empty
import kotlinproject.composeapp.generated.resources.ic_common_empty2
import kotlinproject.composeapp.generated.resources.ic_device_empty
import org.jetbrains.compose.resources.painterResource

@Composable
fun CommonEmptyView(
    modifier: Modifier = Modifier,
    text: String = "空空如也"
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Image(
            painterResource(Res.drawable.ic_common_empty),
            contentDescription = "",
            modifier = Modifier.size(48.dp)
        )
        // The spacer is a 6dp square, but in a Column only its height counts, so it leaves a 6dp
        // gap between icon and caption.
        Spacer(Modifier.size(6.dp))
        // 0xFF999999 is ARGB: alpha FF makes the grey fully opaque, and the caption uses the same
        // grey in all three views.
        Text(
            text = text,
            color = Color(0xFF999999),
            fontSize = 12.sp
        )
    }
}

@Composable
fun CommonEmptyView2(
    modifier: Modifier = Modifier,
    text: String = "空空如也"
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // With no size modifier the image takes the drawable's intrinsic size, while the other two
        // views fix it at 48dp and 32dp.
        Image(
            painterResource(Res.drawable.ic_common_empty2),
            contentDescription = "",
        )
        Spacer(Modifier.size(6.dp))
        Text(
            text = text,
            color = Color(0xFF999999),
            fontSize = 12.sp
        )
    }
}

@Composable
fun DeviceEmptyView(
    modifier: Modifier = Modifier,
    text: String = "未绑定设备"
){
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // This is the most compact of the three: a 32dp icon, a 1dp gap and a 10sp caption.
        Image(
            painterResource(Res.drawable.ic_device_empty),
            contentDescription = "",
            modifier = Modifier.size(32.dp)
        )
        Spacer(Modifier.size(1.dp))
        Text(
            text = text,
            color = Color(0xFF999999),
            fontSize = 10.sp
        )
    }
}
