/*
 * Tests the privacy dialog at first start and the one-key login entry behind AttachPrivacyDialog.
 * PrivacyTest launches MainActivity and checks each dialog button, plus the two policy links
 * inside one text, through RouterManager.backStack. OneKeyLoginTest records the agreement first,
 * so the dialog goes straight to one-key login. It then re-enters the composition repeatedly to
 * count the login attempts. agreed() treats PrivacyManager.afterAgree running its block before
 * returning as the sign that the agreement was recorded.
 */
package com.caldevo.watchdog

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import com.caldevo.watchdog.helper.RouterManager
import com.caldevo.watchdog.helper.buildUrl
import com.caldevo.watchdog.ui.AttachPrivacyDialog
import onekeylogin.OneKeyLoginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PrivacyManager

/**
 * The dialog's title, used throughout to tell whether the dialog is on screen.
 */
private const val TITLE = "用户协议与隐私政策提示"

private fun agreed(): Boolean {
    var ran = false
    // If afterAgree defers or drops the block, ran stays false and agreed() reports no agreement.
    PrivacyManager.afterAgree { ran = true }
    return ran
}

/** The privacy dialog as the start shows it. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = resetApp()

    @Test
    fun agreeingHidesTheDialogAndRecordsTheAgreement() {
        // use closes the scenario even when an assertion fails.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("同意并继续").performClick()
            compose.onNodeWithText(TITLE).assertDoesNotExist()
            assertTrue(agreed())
        }
    }

    @Test
    fun disagreeingOnlyHidesTheDialog() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("不同意").performClick()
            compose.onNodeWithText(TITLE).assertDoesNotExist()
            // Disagreeing must hide the dialog without recording any agreement.
            assertFalse(agreed())
        }
    }

    @Test
    fun policyLinksOpenTheWebPage() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val links = compose.onNodeWithText("您可通过阅读完整的《用户协议》《隐私政策》来了解详细的信息。")
            val layout = mutableListOf<TextLayoutResult>()
            // The GetTextLayoutResult action fills the list with the laid-out text, so character
            // boxes can be turned into tap points.
            links.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
            // Character offsets 11 and 17 lie inside the first and the second bracketed link
            // names. Offset 9 is the first opening bracket, so 10 to 13 is the first name and 16
            // to 19 is the second.
            links.performTouchInput { click(layout[0].getBoundingBox(11).center) }
            links.performTouchInput { click(layout[0].getBoundingBox(17).center) }
            compose.waitForIdle()
            // Each link is expected to push one web page route carrying its own URL, in the order
            // the links were tapped.
            assertEquals(
                listOf(
                    buildUrl("/Web_View_Page", "url", "https://docs.example/user-agreement"),
                    buildUrl("/Web_View_Page", "url", "https://docs.example/privacy-policy"),
                ),
                RouterManager.backStack
            )
            // Shows that the routed page really created a WebView in the activity's view tree.
            scenario.onActivity { assertNotNull(it.window.decorView.findView(WebView::class.java)) }
        }
    }
}

/** The one-key login entry, AttachPrivacyDialog. */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {
    /**
     * Runs inside the chain below, which declares ComponentActivity before this rule launches it.
     */
    val compose = createComposeRule()

    @get:Rule
    val rules = withComponentActivity(compose)

    @Before
    fun setUp() {
        resetApp()
        // With the agreement already recorded, AttachPrivacyDialog is expected to skip the dialog
        // and try one-key login instead.
        PrivacyManager.recordAgreement()
    }

    @Test
    fun oneKeyLoginIsRetriedThreeTimesThenVerifyCodeLoginOpens() {
        OneKeyLoginApi.available = true
        // Turning shown off and back on removes AttachPrivacyDialog from the composition and adds
        // it again, which counts as a new entry each time.
        var shown by mutableStateOf(true)
        compose.setContent { if (shown) AttachPrivacyDialog() }
        // There are four entries in all. The first three are composed at the first waitForIdle of
        // each pass through the loop, and the fourth at the waitForIdle after the loop. The test
        // expects the first three to call OneKeyLoginApi and the fourth to open verify-code login
        // instead.
        repeat(3) {
            compose.waitForIdle()
            shown = false
            compose.waitForIdle()
            shown = true
        }
        compose.waitForIdle()
        assertEquals(3, OneKeyLoginApi.loginCalls)
        assertEquals(listOf("/verify_code_login_page"), RouterManager.backStack.toList())
    }

    @Test
    fun withoutOneKeyLoginTheDialogShows() {
        // resetApp left OneKeyLoginApi unavailable, so the dialog must show and no login call may
        // happen.
        compose.setContent { AttachPrivacyDialog() }
        compose.onNodeWithText(TITLE).assertExists()
        assertEquals(0, OneKeyLoginApi.loginCalls)
    }
}
