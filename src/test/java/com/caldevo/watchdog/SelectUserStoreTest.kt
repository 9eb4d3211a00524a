/*
 * Tests SelectUserStore's choice of kid and device. The choice persists through SPUtil, announces
 * changes through UIModelManager keys, and is replaced when UserManager.kidsList no longer
 * contains it. Logged out, the demo kid from UserMock is used. setUp signs in with two kids, each
 * with one device. The changes helper records which keys are notified while a block runs.
 * readAfterRestart calls the private readCache by reflection to see what a new start would load.
 */
package com.caldevo.watchdog

import com.caldevo.watchdog.base.mvi.UIModelManager
import com.caldevo.watchdog.base.mvi.UIModelObserver
import com.caldevo.watchdog.base.util.SPUtil
import com.caldevo.watchdog.entity.Kids
import com.caldevo.watchdog.entity.User
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.helper.mock.UserMock
import com.caldevo.watchdog.ui.SelectUserCache
import com.caldevo.watchdog.ui.SelectUserStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectUserStoreTest {
    /**
     * anna is kid 7 with device id 3 (uid 30). ben is kid 8 with device id 4 (uid 40).
     */
    private val anna = Kids(7, listOf(User(id = 3, uid = 30, kidsID = 7)))
    private val ben = Kids(8, listOf(User(id = 4, uid = 40, kidsID = 8)))

    @Before
    fun setUp() {
        resetApp()
        UserManager.token = "t"
        UserManager.kidsList = listOf(anna, ben)
    }

    /** The UIModelManager keys notified while block runs. */
    private fun changes(block: () -> Unit): List<String> {
        val keys = mutableListOf<String>()
        val observer = object : UIModelObserver {
            override fun onModelChanged(from: String, key: String, value: String) {
                keys += key
            }
        }
        // UIModelManager is shared across tests, so the observer is removed in finally even when
        // the block throws.
        UIModelManager.addObserver(observer)
        try {
            block()
        } finally {
            UIModelManager.removeObserver(observer)
        }
        return keys
    }

    /** What SelectUserStore reads on the next start. */
    private fun readAfterRestart(): Any? =
        SelectUserStore::class.java.getDeclaredMethod("readCache").apply { isAccessible = true }.invoke(SelectUserStore)

    @Test
    fun selectionIsKeptAcrossRestartAndNotified() {
        val keys = changes {
            SelectUserStore.selectKids(ben, "home")
            SelectUserStore.selectUser(ben.users[0])
        }
        // Selecting the kid produces the kids-change notice. Selecting the device right after it
        // is expected to produce no notice of its own.
        assertEquals(listOf(SelectUserStore.UI_KEY_SELECT_KIDS_CHANGE), keys)
        assertEquals(ben, SelectUserStore.getSelectKids())
        assertEquals(ben.users[0], SelectUserStore.getSelectedUser())
        val restarted = readAfterRestart() as SelectUserCache
        // The cache keeps the selected kid and a map from kid to device id. For ben that is 8
        // mapped to 4, the device id rather than its uid 40.
        assertEquals(8, restarted.kidsID)
        assertEquals(4, restarted.devUser[8])

        // The cache lives in settings under the kids-change key. Unparsable JSON there must read
        // back as an empty SelectUserCache.
        SPUtil.settings.putString(SelectUserStore.UI_KEY_SELECT_KIDS_CHANGE, "{corrupt")
        assertEquals(SelectUserCache(), readAfterRestart())
    }

    @Test
    fun aRemovedKidOrDeviceIsReplaced() {
        SelectUserStore.selectKids(ben, "home")
        // ben is gone from the list. Validation must pick a new kid and notify, and the test
        // expects kid 7 rather than the first-listed kid 9.
        UserManager.kidsList = listOf(Kids(9), anna)
        assertEquals(listOf(SelectUserStore.UI_KEY_SELECT_KIDS_CHANGE), changes { SelectUserStore.validateSelection("home") })
        assertEquals(7, SelectUserStore.getSelectedKidsId())

        SelectUserStore.selectUser(anna.users[0])
        // anna's device 3 is gone. Validation sends the device-change notice and leaves no device
        // selected, without switching to device 5.
        UserManager.kidsList = listOf(anna.copy(users = listOf(User(id = 5, kidsID = 7))))
        assertEquals(listOf(SelectUserStore.UI_KEY_SELECT_DEV_CHANGE), changes { SelectUserStore.validateSelection("home") })
        assertNull(SelectUserStore.getSelectedUser())
    }

    @Test
    fun loggedOutTheDemoKidIsUsed() {
        SelectUserStore.selectKids(ben, "home")
        UserManager.token = ""
        // Once logged out, the demo kid is returned in place of the stored choice.
        assertEquals(UserMock.kidsList.first(), SelectUserStore.getSelectKids())
        // The id is expected to become -1 only after work off the test thread, so it is polled
        // while the main looper runs.
        waitFor { SelectUserStore.getSelectedKidsId() == -1 }

        val demoDevice = UserMock.kidsList.first().users.first()
        // Even when logged out, a demo device can be selected and read back.
        SelectUserStore.selectUser(demoDevice)
        assertEquals(demoDevice, SelectUserStore.getSelectedUser())
    }
}
