/*
 * Supplies the icons for the crop controls as reassignable composable lambdas. Five draw generated
 * drawable resources through painterResource and one draws the Material Star icon. Being internal
 * vars, they can be replaced by code in the same module, and a caller renders one by invoking it.
 */
package com.calretor.easycrop.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import kotlinproject.composeapp.generated.resources.Res
import kotlinproject.composeapp.generated.resources.crop_control_fifth
import kotlinproject.composeapp.generated.resources.crop_control_first
import kotlinproject.composeapp.generated.resources.crop_control_fourth
import kotlinproject.composeapp.generated.resources.crop_control_second
import kotlinproject.composeapp.generated.resources.crop_control_third
import org.jetbrains.compose.resources.painterResource

/**
 * The painter is resolved inside the lambda because painterResource is composable and only runs
 * during composition. The null contentDescription leaves the icon unlabeled for accessibility.
 */
internal var firstControlIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.crop_control_first),
      contentDescription = null
    )
}

internal var secondControlIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.crop_control_second),
      contentDescription = null
    )
}

internal var thirdControlIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.crop_control_third),
      contentDescription = null
    )
}

internal var fourthControlIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.crop_control_fourth),
      contentDescription = null
    )
}

internal var fifthControlIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.crop_control_fifth),
      contentDescription = null
    )
}

/**
 * This one needs no generated resource, since it uses a built-in Material icon.
 */
internal var starIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Star, contentDescription = null)
}
