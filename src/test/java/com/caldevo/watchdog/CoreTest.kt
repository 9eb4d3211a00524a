/*
 * Robolectric unit tests for the background runner, app version lookups, MD5, the one-shot
 * DisposableChannel and the dialog controllers. Each test starts from resetApp().
 */
package com.caldevo.watchdog

import android.os.Looper
import com.caldevo.watchdog.base.mvi.backGround
import com.caldevo.watchdog.base.ui.TipDialogController
import com.caldevo.watchdog.base.ui.TipDialogController2
import com.caldevo.watchdog.net.HttpBzError
import com.caldevo.watchdog.ui.manager.time.classify.KeySelectController
import com.caldevo.watchdog.util.AppUtils
import com.caldevo.watchdog.util.CryptoUtil
import com.caldevo.watchdog.util.DisposableChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    @Before
    fun setUp() = resetApp()

    @Test
    fun backGroundRunsOffTheMainThreadAndReportsAFailureBeforeCompleting() {
        var worker: Thread? = null
        val events = mutableListOf<String>()
        val done = CountDownLatch(1)
        // The work runs on Dispatchers.IO, so the test blocks on a latch that onComplete releases,
        // failing after 5 seconds.
        backGround {
            launch {
                // Recorded to show the work ran off the main looper's thread.
                worker = Thread.currentThread()
                // HttpBzError is an Exception, so backGround's catch sends it to onError before
                // finally runs onComplete.
                throw HttpBzError("refused")
            }
            // Set after launch inside the same set-up block. These handlers still apply because
            // the work starts only after the block returns.
            onError { events += "error ${it.message}" }
            onComplete {
                events += "complete"
                done.countDown()
            }
        }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertNotSame(Looper.getMainLooper().thread, worker)
        // The error entry must come before the completion entry, since catch runs before finally.
        assertEquals(listOf("error refused", "complete"), events)
    }

    @Test
    fun appVersionOfThisAppAndOfUnknownPackages() {
        assertEquals(1, AppUtils.getCurrentVersionCode())
        assertEquals("1.0", AppUtils.getCurrentVersionName())
        // An unknown package name, or an empty one, gives -1 for the code and an empty string for
        // the name.
        assertEquals(-1, AppUtils.getVersionCode("no.such.app"))
        assertEquals("", AppUtils.getVersionName("no.such.app"))
        assertEquals(-1, AppUtils.getVersionCode(""))
    }

    @Test
    fun md5Hex() {
        // The MD5 of "abc", expected as upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptoUtil.md5("abc"))
    }

    @Test
    fun disposableChannelDeliversOneValueToAWaitingReceiver() = runBlocking {
        val early = DisposableChannel<String>()
        // Sent while no receiver waits, so the value is dropped and the receive below times out to
        // null after 50 ms.
        early.send("dropped")
        assertNull(early.receiveWithTimeout(50))
        withTimeout(1_000) { early.send("late") } // no receiver waits after the timeout: dropped, not suspended

        val channel = DisposableChannel<String>()
        val received = async(Dispatchers.Default) { channel.receiveWithTimeout(5_000) }
        // Polls until the receiver has opened the channel; a send before that would be dropped
        // like the one above.
        while (!channel.isOpen()) delay(5)
        channel.send("value")
        assertEquals("value", received.await())
        // After one delivery the channel is no longer open.
        assertFalse(channel.isOpen())
    }

    @Test
    fun dialogControllersCallOnDismissWhileStillShown() {
        val tip = TipDialogController()
        var shownOnDismiss = false
        // Captures show at the moment onDismiss runs, to prove it is called while the dialog is
        // still marked shown.
        tip.onDismiss = { shownOnDismiss = tip.show }
        tip.show()
        tip.dismiss()
        assertTrue(shownOnDismiss)
        assertFalse(tip.show)

        val tip2 = TipDialogController2()
        tip2.date = "kept"
        tip2.show()
        tip2.dismiss()
        assertFalse(tip2.show)
        // dismiss clears show but leaves date as it was.
        assertEquals("kept", tip2.date)

        var key = 0
        val keys = KeySelectController()
        // Calls the default handler before any listener is set; it must not throw.
        keys.onKeySelect(1)
        keys.onKeySelect = { key = it }
        // Only calls made after the listener is assigned reach it.
        keys.onKeySelect(2)
        assertEquals(2, key)
        shadowOf(Looper.getMainLooper()).idle() // lets Compose apply the state written here, as resetApp does
    }
}
