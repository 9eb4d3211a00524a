/*
 * Drives the set-password dialog inside a launched MainActivity. setUp marks the login check as
 * done, opens the dialog through PWDSettingController and signs in before the activity starts, so
 * the first frame already shows the dialog. Each test types into the single editable field and
 * then checks the validation hint, what UserApi received for this test's token, whether the dialog
 * is still visible and the hash kept in settings.
 */
package com.caldevo.watchdog

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.caldevo.watchdog.base.util.SPUtil
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.net.api.UserApi
import com.caldevo.watchdog.ui.LoginCheckController
import com.caldevo.watchdog.util.CryptoUtil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The set-password dialog as the start shows it. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * resetApp does not clear UserApi.passwords, so a fresh random token keeps one test's saved
     * password out of another test's lookups.
     */
    private val token = UUID.randomUUID().toString()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        resetApp()
        LoginCheckController.setChecked(true)
        PWDSettingController.dialogVisible.value = true
        UserManager.token = token
        // Launching after the state writes above means the first composition already sees an open
        // dialog and a signed-in user.
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun tearDown() = scenario.close()

    /**
     * onNode requires exactly one match, so the dialog must contain exactly one text field for
     * this to work.
     */
    private fun type(password: String) = compose.onNode(hasSetTextAction()).performTextInput(password)

    @Test
    fun aUsablePasswordIsSavedAndConfirmed() {
        type("abc12345")
        compose.onNodeWithText("新密码可用").assertExists()
        compose.onNodeWithText("确认").performClick()
        // Saving runs through a suspend call, so the test waits for the success text before it
        // reads the results.
        compose.waitForText("设置成功")
        assertEquals("abc12345", UserApi.passwords[token])
        assertFalse(PWDSettingController.dialogVisible.value)
        // Settings keep the MD5 of the new password under login_password, never the plain text.
        assertEquals(CryptoUtil.md5("abc12345"), SPUtil.settings.getString("login_password", ""))
    }

    @Test
    fun anUnusablePasswordShowsWhyAndCannotBeConfirmed() {
        // Three characters is below the six-character minimum. The hint appears, and Confirm is
        // expected to send nothing to UserApi.
        type("abc")
        compose.onNodeWithText("密码不能少于6位").assertExists()
        compose.onNodeWithText("确认").performClick()
        compose.waitForIdle()
        assertNull(UserApi.passwords[token])
        // The decline button closes the dialog without saving anything.
        compose.onNodeWithText("暂不设置").performClick()
        compose.onNodeWithText("确认").assertDoesNotExist()
        assertNull(UserApi.passwords[token])
    }

    @Test
    fun aRefusedCallShowsItsMessageAndKeepsTheDialog() {
        // An empty token is expected to count as signed out. UserApi then throws its HttpBzError,
        // whose message must be shown while the dialog stays open.
        UserManager.token = ""
        type("abc12345")
        compose.onNodeWithText("确认").performClick()
        compose.waitForText("请先登录")
        assertTrue(PWDSettingController.dialogVisible.value)
        compose.onNodeWithText("确认").assertExists()
    }
}
