package com.caldevo.watchdog

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.caldevo.droidutil.AppCache
import com.caldevo.watchdog.base.util.SPUtil
import com.caldevo.watchdog.helper.RouterManager
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.ui.LoginCheckController
import com.caldevo.watchdog.ui.ObjLoginCheckController
import com.caldevo.watchdog.ui.mine.ShareControl
import onekeylogin.OneKeyLoginApi
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/**
 * The app's singletons outlive a test in the one Robolectric sandbox: each test starts from here.
 * It ends by running the main looper, where Compose applies the state written here: Robolectric drops
 * what is still queued when a test ends, and Compose would then never apply later writes.
 */
fun resetApp() {
    AppCache.setContext(ApplicationProvider.getApplicationContext())
    SPUtil.settings.clear()
    LoginCheckController.reset()
    ObjLoginCheckController.current().dialogState.value = false
    RouterManager.backStack.clear()
    RouterManager.loginRetryCount = 0
    UserManager.token = ""
    UserManager.kidsList = emptyList()
    OneKeyLoginApi.available = false
    OneKeyLoginApi.loginCalls = 0
    PWDSettingController.dialogVisible.value = false
    PWDSettingController.passwordState.value = ""
    ShareControl.dialogVisible.value = false
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until condition holds, for work done on other threads. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Waits until a node shows text, in any window. */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(5_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** The first view of type type in this view's tree. */
fun <T : View> View.findView(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findView(type) }
    else -> null
}

/** createComposeRule() starts androidx's plain ComponentActivity, which the app doesn't declare: declare it first. */
fun withComponentActivity(composeRule: TestRule): RuleChain = RuleChain.outerRule(object : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}).around(composeRule)
