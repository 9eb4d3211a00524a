/*
 * Tests the routed web page. setUp queues the web page route before each test, and open() launches
 * MainActivity and picks the WebView out of its view tree. The tests then drive that WebView
 * through Robolectric's shadow: the loaded URL and settings, chrome-client progress and title,
 * back handling, the URL override, the JS bridge, and invite sharing. callBridge calls the object
 * registered as jsBridge and returns the last script evaluated in reply.
 */
package com.caldevo.watchdog

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.caldevo.watchdog.entity.UserShareInfo
import com.caldevo.watchdog.helper.RouterManager
import com.caldevo.watchdog.helper.ShareAgentManager
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.helper.buildUrl
import com.caldevo.watchdog.helper.navigate
import com.caldevo.watchdog.ui.LoginCheckController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** WebViewPage as the start routes it, with the privacy dialog already checked. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Every test must call open() first. Otherwise tearDown touches an uninitialized lateinit and
     * throws.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var webView: WebView

    @Before
    fun setUp() {
        resetApp()
        LoginCheckController.setChecked(true)
        // The route is pushed before launch, so the first screen is the web page for this URL.
        navigate(buildUrl("/Web_View_Page", "url", "https://example.org/help?id=1"))
    }

    @After
    fun tearDown() = scenario.close()

    private fun open() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waiting until idle lets the page compose its WebView before the lookup. The !! fails the
        // test if none exists.
        compose.waitForIdle()
        scenario.onActivity { webView = it.window.decorView.findView(WebView::class.java)!! }
    }

    /** What the page gets when it calls method through the bridge. */
    private fun callBridge(method: String, callbackId: Int): String? {
        // Fetches the object the page was given under the name jsBridge. Its call method is
        // reached by reflection and made accessible because that object's class is anonymous.
        val bridge = shadowOf(webView).getJavascriptInterface("jsBridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(bridge, method, "{}", callbackId)
        // The bridge posts its answer to the WebView, so the main looper must run before the
        // evaluated script can be read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun pageLoadsTheRoutedUrlAndShowsProgressAndTitle() {
        open()
        assertEquals("https://example.org/help?id=1", shadowOf(webView).lastLoadedUrl)
        // The user agent is expected to mention Android 11, and DOM storage must be on.
        assertTrue(webView.settings.userAgentString.contains("Android 11"))
        assertTrue(webView.settings.domStorageEnabled)
        val chrome = shadowOf(webView).webChromeClient
        chrome.onProgressChanged(webView, 40)
        // Progress 40 of 100 should show as a bar at 0.4 within 0 to 1.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.4f, 0f..1f))).assertExists()
        chrome.onReceivedTitle(webView, "帮助中心")
        chrome.onProgressChanged(webView, 100)
        compose.onNodeWithText("帮助中心").assertExists()
        // At 100 the bar disappears and the received title is shown.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.4f, 0f..1f))).assertDoesNotExist()
    }

    @Test
    fun backGoesBackInThePageThenLeavesIt() {
        open()
        // The back button is found as the node whose content description is exactly one empty
        // string.
        val back = compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("")))
        // With history in the WebView, back calls goBack once. Without history, it leaves the page
        // and empties backStack.
        shadowOf(webView).setCanGoBack(true)
        back.performClick()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        shadowOf(webView).setCanGoBack(false)
        back.performClick()
        assertTrue(RouterManager.backStack.isEmpty())
    }

    @Test
    fun theNamedWasmRequestIsReplaced() {
        open()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.org/static/2eaba8643e2ccdf352b4.wasm")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client is expected to load the same file name from the other host and send an info
        // header.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
        assertEquals("https://assets.example/2eaba8643e2ccdf352b4.wasm", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("info" to "test"), shadowOf(webView).lastAdditionalHttpHeaders)
    }

    @Test
    fun bridgeAnswersTheTokenAndUidAndNothingForAnUnknownMethod() {
        UserManager.token = "tok-1"
        open()
        // Results arrive JSON-quoted, through onCallback with the caller's callbackId.
        assertEquals("window.jsBridge.onCallback(1, \"tok-1\")", callBridge("getUserToken", 1))
        assertEquals("window.jsBridge.onCallback(2, \"12\")", callBridge("getUserUID", 2))
        // An unknown method gets no callback at all, so the last evaluated script is still the
        // answer to callback 2.
        assertEquals("window.jsBridge.onCallback(2, \"12\")", callBridge("noSuchMethod", 3))
    }

    @Test
    fun shareInviteLoggedOutShowsAFailure() {
        open()
        // resetApp left the token empty, so the invite is expected to fail and show its failure
        // text.
        callBridge("shareInvite", 4)
        compose.waitForText("邀请失败")
    }

    @Test
    fun shareInviteHandsTheInviteToTheShareSheet() {
        UserManager.token = "tok-1"
        // The share info is set before launch so the page has an invite link to hand over.
        ShareAgentManager.setShareInfo(UserShareInfo("https://invite.example/tok-1"))
        open()
        callBridge("shareInvite", 5)
        compose.waitForText("分享")
        compose.onNodeWithText("分享").performClick()
        // Clicking share starts a chooser wrapping an intent whose text is the invite link. After
        // that, the share sheet must be gone.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://invite.example/tok-1", send.getStringExtra(Intent.EXTRA_TEXT))
        compose.onNodeWithText("分享").assertDoesNotExist()
    }
}
