/*
 * Checks the screen-level MVI helpers. A BaseViewModel attached with attachOnResumeUIVersion
 * reports its page to KMobclickAgent and is refreshed by UIModelManager notices from other pages,
 * but not by notices from its own page. A model cleared from a ViewModelStore stops reacting to
 * notices. The loading dialog follows MutableDialogState, and showError puts an error's message
 * into App's snackbar. Every test starts from resetApp.
 */
package com.caldevo.watchdog

import KMat.KMobclickAgent
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelStore
import com.caldevo.watchdog.base.mvi.AttachLoadingDialog
import com.caldevo.watchdog.base.mvi.BaseViewModel
import com.caldevo.watchdog.base.mvi.MutableDialogState
import com.caldevo.watchdog.base.mvi.UIModelManager
import com.caldevo.watchdog.base.mvi.attachOnResumeUIVersion
import com.caldevo.watchdog.net.HttpBzError
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageUiTest {
    val compose = createComposeRule()

    @get:Rule
    val rules = withComponentActivity(compose)

    /**
     * Counts refresh calls so a test can see whether a notice reached the model. "page" is the
     * name compared against startedPages and against the sender passed to notifyObservers.
     */
    class PageModel : BaseViewModel("page") {
        var refreshes = 0

        override fun refresh() {
            refreshes++
        }
    }

    @Before
    fun setUp() = resetApp()

    @Test
    fun aChangeFromAnotherPageRefreshesTheAttachedPage() {
        val model = PageModel()
        compose.setContent { model.attachOnResumeUIVersion() }
        compose.waitForIdle()
        // Attaching alone must not refresh the model, but it must record "page" as the most
        // recently started page.
        assertEquals(0, model.refreshes)
        assertEquals("page", KMobclickAgent.startedPages.last())

        // The sender equals the model's own name, so this notice is expected to be ignored.
        UIModelManager.notifyObservers("page", "key", "")
        compose.waitForIdle()
        assertEquals(0, model.refreshes)

        // A notice from any other sender should cause exactly one refresh.
        UIModelManager.notifyObservers("other", "key", "")
        compose.waitForIdle()
        assertEquals(1, model.refreshes)
        // UIModelManager is shared by every test in the sandbox, so the model is unregistered here
        // to keep it out of later tests.
        UIModelManager.removeObserver(model)
    }

    @Test
    fun aClearedModelNoLongerListens() {
        val model = PageModel()
        // clear() clears every ViewModel in the store, and the model is expected to stop observing
        // there. A uiVersion still at 0 after a foreign notice shows that it did.
        ViewModelStore().apply { put("page", model) }.clear()
        UIModelManager.notifyObservers("other", "key", "")
        assertEquals(0, model.uiVersion)
    }

    @Test
    fun loadingDialogShowsBetweenStartAndStop() {
        val state = MutableDialogState()
        compose.setContent { AttachLoadingDialog(state) }
        state.startLoading()
        compose.onNode(isDialog()).assertExists()
        state.stopLoading()
        compose.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun anErrorShowsInTheAppSnackbar() {
        compose.setContent { App() }
        compose.waitForIdle()
        // The HttpBzError's message is expected to appear verbatim as the snackbar text.
        showError(HttpBzError("服务器繁忙"))
        compose.onNodeWithText("服务器繁忙").assertExists()
    }
}
