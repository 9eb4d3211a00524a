/*
 * Shows a consent prompt for the user agreement and privacy policy, and runs the login step that
 * follows agreement. AttachPrivacyDialog and AttachPrivacyDialog2 each get a LoginCheckController,
 * set its onDismiss to LoginCheckController.reset, and hand PrivacyManager.afterAgree a block that
 * either starts one-key login or raises the controller's dialogState. PrivacyDialog shows the
 * shared PrivacyContent in a Material dialog window. PrivacyDialog2 lays the same content over a
 * dimmed full-screen layer inside the current composition. Both render nothing while dialogState
 * is false, so setting it true opens them and the buttons in PrivacyContent set it back.
 */
package com.caldevo.watchdog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.clickableNoRipple
import com.caldevo.watchdog.helper.RouterManager
import com.caldevo.watchdog.helper.buildUrl
import com.caldevo.watchdog.helper.navigate
import com.caldevo.watchdog.theme.bodyTextStyle
import com.caldevo.watchdog.view.ElevatedCard2

import onekeylogin.OneKeyLoginApi

import unnamed.PrivacyManager

@Composable
fun AttachPrivacyDialog() {
    // remember keeps one controller instance across recompositions, so the dialogState that the
    // effect writes is the same one PrivacyDialog reads.
    val controller by remember { mutableStateOf(LoginCheckController()) }
    // This is reassigned on every recomposition, so the controller always holds this reset lambda
    // whatever was set before.
    controller.onDismiss = { LoginCheckController.reset() }
    // With the key Unit, the block runs once each time this composable enters composition, so the
    // afterAgree block is registered once per entry rather than once per recomposition.
    LaunchedEffect(key1 = Unit) {
        PrivacyManager.afterAgree {
            if (PrivacyManager.canOneKeyLogin()) {
                // The counter is raised before the comparison, so if it was 3 it becomes 4 and
                // this pass already goes to the code login page; on the passes that raise it to 1,
                // 2 and 3, one-key login is retried.
                RouterManager.loginRetryCount++
                if (RouterManager.loginRetryCount > 3) {
                    //重试超过3次，则跳转短信验证码登录页面
                    navigate("/verify_code_login_page")
                } else {
                    // The callback is read at call time, so whatever OneKeyLoginApi holds when
                    // agreement fires is what runs.
                    OneKeyLoginApi.loginCallback.invoke()
                }
            } else {
                //不能一键登录时，弹出隐私弹窗
                controller.dialogState.value =true
            }
        }
    }
    PrivacyDialog(controller)
}

@Composable
fun AttachPrivacyDialog2() {
    // The controller comes from ObjLoginCheckController rather than from remember here, so its
    // state is whatever that holder returns for the current call.
    val controller = ObjLoginCheckController.current()
    controller.onDismiss = { LoginCheckController.reset() }
    // The afterAgree block is registered before the checked flag is tested, so it is already in
    // place if the branch below opens the dialog and the user agrees.
    LaunchedEffect(key1 = Unit) {
        PrivacyManager.afterAgree {
            if (PrivacyManager.canOneKeyLogin()) {
                OneKeyLoginApi.loginCallback.invoke()
            } else {
                controller.dialogState.value = true
            }
        }
        if(!LoginCheckController.isChecked()){
            // The flag is set before branching, so while it stays true later entries into
            // composition skip this whole step.
            LoginCheckController.setChecked(true)
            if (PrivacyManager.canOneKeyLogin()) {
                //记录用户同意协议
                PrivacyManager.recordAgreement()
                LoginCheckController.reset()
            } else {
                //不能一键登录时，弹出隐私弹窗
                controller.dialogState.value = true
            }
        }
    }

    // Unlike AttachPrivacyDialog, this variant keeps no retry count and shows the overlay form of
    // the dialog.
    PrivacyDialog2(controller)
}

@Composable
fun PrivacyContent(state: LoginCheckController) {
    // These four segments are used twice, by PrivacyText and by the clickable line below, so both
    // show the same wording.
    val content = "您可通过阅读完整的"
    val xy = "《用户协议》"
    val ys = "《隐私政策》"
    val text = "来了解详细的信息。"

    ElevatedCard2(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "用户协议与隐私政策提示", style = bodyTextStyle())
            Spacer(modifier = Modifier.size(18.dp))

            // The max height of 260dp lets long text scroll inside the card instead of pushing the
            // buttons off screen.
            LazyColumn(
                modifier = Modifier
                    .heightIn(min = 0.dp, max = 260.dp)
            ) {
                item {
                    PrivacyText(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        content = content,
                        xy = xy,
                        ys = ys,
                        text = text
                    )
                }
            }

            Spacer(modifier = Modifier.size(10.dp))

            // The segments are appended in the order content, xy, ys, text, and the annotation
            // offsets are sums of the earlier lengths, so changing any string keeps the ranges
            // aligned with where it lands. With 9 chars of content and 6 each for xy and ys, xy
            // covers 9 to 15 and ys covers 15 to 21.
            val annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 12.sp, color = Color(0xFF999999))) {
                    append(content)
                }
                withStyle(style = SpanStyle(fontSize = 12.sp, color = Color(0XFF66C872))) {
                    append(xy)
                    // Both link annotations share the tag, so the click handler tells them apart
                    // by start offset, not by the annotation value.
                    addStringAnnotation(
                        tag = "Clickable",
                        annotation = "Second",
                        start = content.length,
                        end = content.length + xy.length
                    )
                }
                withStyle(style = SpanStyle(fontSize = 12.sp, color = Color(0XFF66C872))) {
                    append(ys)
                    addStringAnnotation(
                        tag = "Clickable",
                        annotation = "three",
                        start = content.length + xy.length,
                        end = content.length + xy.length + ys.length
                    )
                }
                withStyle(style = SpanStyle(fontSize = 12.sp, color = Color(0xFF999999))) {
                    append(text)
                }
            }

            // The query uses a collapsed range at the tapped character offset; a tap at offset 12
            // returns the xy annotation starting at 9, and a tap on the grey segments returns
            // nothing, so nothing happens.
            ClickableText(text = annotatedString, onClick = {
                annotatedString.getStringAnnotations("Clickable", it, it).firstOrNull()?.let {
                    KLogger.logMessage(" 点击了 $it", "Clickable")
                    if (it.start == content.length) {
                        //用户协议
                        KLogger.logMessage(" 点击了 用户协议", "Clickable")
                        navigate(buildUrl("/Web_View_Page", "url", "https://docs.example/user-agreement"))
                    }
                    if (it.start == content.length + xy.length) {
                        //隐私政策
                        KLogger.logMessage(" 点击了 隐私政策", "Clickable")
                        navigate(buildUrl("/Web_View_Page", "url", "https://docs.example/privacy-policy"))
                    }
                }
            })
            Text(text = "不同意",
                style = TextStyle(color = Color(0XFF666666),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400)),
                modifier = Modifier
                    .padding(vertical = 10.dp)

                    .clickable {
                        // Declining only hides the prompt; it neither calls onAgree nor onDismiss.
                        state.dialogState.value = false
                    })
            Box(modifier = Modifier
                .padding(bottom = 24.dp)
                .height(45.dp)
                .width(200.dp)
                .background(Color(0XFF66C872), shape = RoundedCornerShape(15.dp))
                .clickable {
                    //用户同意并继续
                    state.dialogState.value = false
                    // The dialog is hidden before the agree action runs. onAgree() returns a
                    // function, and it is that returned function which is invoked.
                    state.onAgree().invoke()
                }, contentAlignment = Alignment.Center) {
                Text(text = "同意并继续",
                    fontSize = 16.sp,
                    color = Color.White)
            }
        }
    }
}

/**
 * Back press and outside taps are both turned off, so the prompt closes only through its own
 * buttons or through onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyDialog(state: LoginCheckController) {
    if (state.dialogState.value) {
        BasicAlertDialog(
            onDismissRequest = {
                state.dialogState.value = false
            },
            modifier = Modifier.fillMaxWidth(),
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = true
            )
        ) {
            PrivacyContent(state)
        }
    }
}

@Composable
fun PrivacyDialog2(state: LoginCheckController) {
    if (state.dialogState.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // This layer covers the whole screen with 50% black and is drawn before the content,
            // so the card sits on top of it. Its click handler is empty.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(0.5f))
                    .clickableNoRipple {
                        //拦截遮罩层的点击
                    }
            )
            PrivacyContent(state)
        }
    }
}
