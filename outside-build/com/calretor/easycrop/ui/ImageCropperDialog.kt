/*
 * Provides default content for the cropper dialog as reassignable composable lambdas. The controls
 * and top bar slots each receive the current CropState and delegate to DefaultControls or
 * DefaultTopBar. The rest are an empty placeholder and the back, action and done icons.
 */
package com.calretor.easycrop.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.calretor.easycrop.core.crop.CropState
import kotlinproject.composeapp.generated.resources.Res
import kotlinproject.composeapp.generated.resources.top_bar_action_icon
import org.jetbrains.compose.resources.painterResource

/**
 * The BoxScope receiver lets the controls use Box alignment modifiers from wherever this is
 * invoked.
 */
internal var defaultControlsContent: @Composable BoxScope.(CropState) -> Unit = { cropState ->
    DefaultControls(cropState)
}

internal var defaultTopBarContent: @Composable (CropState) -> Unit = { cropState ->
    DefaultTopBar(cropState)
}

/**
 * This draws nothing, so it can fill any unused slot.
 */
internal var emptyContent: @Composable () -> Unit = {}

internal var backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}

internal var topBarActionIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.top_bar_action_icon),
      contentDescription = null
    )
}

internal var doneIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Done, contentDescription = null)
}
