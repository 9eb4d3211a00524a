/*
 * Shows a modal dialog that asks for a new login password and saves it through the user API when
 * the user confirms. The dialog's visibility and the typed password both live in
 * PWDSettingController. The composable reads them, and the private helpers below write them;
 * nothing in this code opens the dialog. Confirm calls onConfirmClick, which starts the loading
 * overlay and passes the work to savePassword on a background scope. savePassword calls the API,
 * caches the password and hides the dialog, and its completion handler stops the loading overlay.
 */
package com.caldevo.watchdog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.caldevo.watchdog.base.mvi.AttachLoadingDialog
import com.caldevo.watchdog.base.mvi.CoroutineScopeWrap
import com.caldevo.watchdog.base.mvi.MutableDialogState
import com.caldevo.watchdog.base.mvi.backGround
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.net.api.UserApi
import com.caldevo.watchdog.theme.linkTextStyle
import com.caldevo.watchdog.util.StrUtil
import com.caldevo.watchdog.view.EditBox
import com.caldevo.watchdog.view.ElevatedCard2

import kotlinproject.composeapp.generated.resources.Res
import kotlinproject.composeapp.generated.resources.password_ok
import kotlinproject.composeapp.generated.resources.password_warning

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.compose.resources.painterResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PWDSettingDialog() {
    val snackbarHostState = remember { SnackbarHostState() }
    val uiScope = rememberCoroutineScope()
    // Remembered outside the visibility check, so the same loading state outlives the dialog being
    // hidden and is the one AttachLoadingDialog observes at the end.
    val dialogState = remember { MutableDialogState() }

    // The whole dialog is composed only while this shared flag is true. Any helper that sets it to
    // false removes the dialog on the next recomposition.
    if (PWDSettingController.dialogVisible.value) {
        @Suppress("DEPRECATION")
        BasicAlertDialog(
            onDismissRequest = ::dismissDialog,
            modifier = Modifier.fillMaxWidth(),
            properties = DialogProperties(
                usePlatformDefaultWidth = true,
                dismissOnClickOutside = false, // 禁止点击外部关闭
                dismissOnBackPress = false
            ),
        ) {
            // 我们直接就是一个卡片.
            ElevatedCard2 {
                // The password counts as usable when passwordHint returns an empty hint for the
                // current text. This is recomputed on every recomposition, so typing updates the
                // icon, message, button color and confirm behaviour together.
                val isPasswordUsable = StrUtil.isEmpty(StrUtil.passwordHint(PWDSettingController.passwordState.value))
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("设置登录密码", style = TextStyle(Color(0xFF222222), fontSize = 18.sp))
                    Spacer(Modifier.size(12.dp))
                    Text("为了便于下次登录，请设置登录密码", style = TextStyle(Color(0xFF222222), fontSize = 12.sp))
                    Spacer(Modifier.size(18.dp))
                    //显式指定placeholder

                    EditBox(
                        Modifier
                            .padding(horizontal = 12.dp)
                            .fillMaxWidth(),
                        Color(0xFFF4F4F4),
                        PWDSettingController.passwordState,
                        placeholderContent = {
                            Text(
                                text = "输入新密码",
                                style = TextStyle(
                                    color = Color(0xFFB3BDC0),
                                    fontSize = 14.sp,
                                ),
                                maxLines = 1,
                            )
                        },
                    )

                    // Status line under the field. The icon, the message and its color all switch
                    // on the same isPasswordUsable value, so they cannot disagree.
                    Row(
                        modifier = Modifier.padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    )
                    {
                        val painter = painterResource(
                            if (isPasswordUsable) {
                                Res.drawable.password_ok
                            } else {
                                Res.drawable.password_warning
                            }
                        )
                        Image(painter = painter, contentDescription = "")
                        val text = if (isPasswordUsable) {
                            "新密码可用"
                        } else {
                            // Only reached when isPasswordUsable is false. The hint text comes from
                            // StrUtil.passwordHint for the current value.
                            StrUtil.passwordHint(PWDSettingController.passwordState.value)
                        }
                        Spacer(Modifier.width(1.dp))
                        Text(
                            text = text,
                            style = if (isPasswordUsable) {
                                TextStyle(color = Color(0xFF66C872), fontSize = 10.sp)
                            } else {
                                TextStyle(color = Color(0xFFEF474C), fontSize = 10.sp)
                            }
                        )
                    }


                    Spacer(Modifier.size(22.dp))
                    // The skip link only clears the visibility flag. Nothing is saved, and the
                    // typed text stays in passwordState.
                    Text(
                        "暂不设置",
                        modifier = Modifier.clickable { closeSettingDialog() },
                        style = linkTextStyle()
                    )
                    Spacer(Modifier.size(8.dp))
                    // The confirm button is clickable in both states; only its background color
                    // changes. Whether a tap does anything is decided inside onConfirmClick.
                    Box(
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .height(45.dp)
                            .fillMaxWidth()
                            .background(
                                color = if (isPasswordUsable) {
                                    Color(0xFF66C872)
                                } else {
                                    Color(0xFFC4ECC9)
                                },
                                shape = RoundedCornerShape(15.dp)
                            )
                            .clickable {
                                onConfirmClick(isPasswordUsable, dialogState, uiScope)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "确认",
                            color = Color.White,
                            fontSize = 16.sp,
                        )
                    }
                }
                // Placed inside the card, so messages sent to the remembered snackbarHostState
                // appear only while the dialog is showing.
                SnackbarHost(snackbarHostState)
            }
        }
    }
    // Loading项目
    AttachLoadingDialog(dialogState)
}

/**
 * Passed as onDismissRequest. Like closeSettingDialog, it only clears the shared flag; outside
 * taps and back presses are already turned off in DialogProperties.
 */
private fun dismissDialog() {
    PWDSettingController.dialogVisible.value = false
}

private fun closeSettingDialog() {
    PWDSettingController.dialogVisible.value = false
}

/**
 * Acts only when isPasswordUsable is true. Otherwise the tap is ignored with no message. Loading
 * starts before the background work is queued, so the overlay is up before the request begins.
 */
private fun onConfirmClick(isPasswordUsable: Boolean, dialogState: MutableDialogState, uiScope: CoroutineScope) {
    if (isPasswordUsable) {
        dialogState.startLoading()
        uiScope.backGround {
            savePassword(dialogState, this)
        }
    }
}

/**
 * The three steps in the launch block run in order. If updatePassword throws, the caching and
 * hiding steps are skipped, so the dialog stays open for another try.
 */
private fun savePassword(dialogState: MutableDialogState, wrap: CoroutineScopeWrap) {
    wrap.launch {
        UserApi.updatePassword("", PWDSettingController.passwordState.value, "")
        // The password is cached only after updatePassword has returned, so a failed request
        // leaves the cached value unchanged.
        UserManager.cachePassword(PWDSettingController.passwordState.value)
        // The dialog is hidden only here, on success. The loading overlay can still show
        // afterwards, because it is attached outside the visibility check.
        PWDSettingController.dialogVisible.value = false
        "设置成功".showSnackbar()
    }
    // The thrown error is shown to the user and also printed, so a failed update is visible both
    // in the UI and in the log.
    wrap.onError {
        showError(it)
        it.printStackTrace()
    }
    // Stops the loading that onConfirmClick started before queuing the work. It is registered as
    // the completion handler, so it runs on both the success path and the error path.
    wrap.onComplete {
        dialogState.stopLoading()
    }
}
