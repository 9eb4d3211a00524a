/*
 * Keeps the selected kid ID and, for each kid, the selected device user ID, and saves both as JSON
 * in the shared settings. The cache is loaded once in init, and every method that changes it calls
 * persist afterwards. selectKids and validateSelection check the stored kid against UserManager's
 * logged-in kids list, or fall back to the first UserMock kid, then tell observers through
 * UIModelManager. getSelectKids and getSelectedUser turn the stored IDs into objects: positive kid
 * IDs resolve through UserManager and negative ones through UserMock.
 */
package com.caldevo.watchdog.ui

import com.caldevo.watchdog.base.mvi.UIModelManager
import com.caldevo.watchdog.base.mvi.backGround
import com.caldevo.watchdog.base.util.KJson
import com.caldevo.watchdog.base.util.KLogger
import com.caldevo.watchdog.base.util.SPUtil
import com.caldevo.watchdog.entity.Kids
import com.caldevo.watchdog.entity.User
import com.caldevo.watchdog.helper.UserManager
import com.caldevo.watchdog.helper.mock.UserMock
import kotlinx.serialization.decodeFromString

/**
 * 选择用户数据 Store
 */
object SelectUserStore {

    const val UI_KEY_SELECT_KIDS_CHANGE = "select_KIDS_change"
    const val UI_KEY_SELECT_DEV_CHANGE = "select_DEV_change"

    /**
     * Starts empty and is replaced in init by the saved copy; every read and write goes through
     * this one instance.
     */
    private var cache: SelectUserCache = SelectUserCache()

    init {
        cache = readCache()
    }

    fun selectUser(user: User?) {
        // A null user is stored as -1, which getSelectedUser treats as "no device selected" for
        // this kid.
        cache.devUser.put(cache.kidsID, user?.id ?: -1)
        persist()
    }

    fun selectKids(kids: Kids, from: String) {
        cache.kidsID = kids.id
        // Runs after the assignment, so the new ID is checked and may be replaced if the logged-in
        // list does not contain it.
        validateSelection(from)
        UIModelManager.notifyObservers(from, UI_KEY_SELECT_KIDS_CHANGE, "")
    }

    fun validateSelection(from: String) {
        // Any result below that differs from this ID sends a kids-change notification and skips
        // the device check.
        val oldKidID = cache.kidsID
        val selectKidsID = cache.kidsID
        val kidsID = if (UserManager.isLoggedIn && UserManager.kidsList.isNotEmpty()) {
            // A non-negative stored ID is kept only if that kid is in the real list.
            if (selectKidsID >= 0) {
                val ret = UserManager.kidsList.firstOrNull { it.id == selectKidsID }
                if (ret == null) {
                    // 自动选择一个用户
                    var uid: Int = UserManager.kidsList.first().id
                    for (kid in UserManager.kidsList) {
                        if (kid.users.isNotEmpty()) {
                            uid = kid.id;
                        }
                    }
                    uid
                } else {
                    cache.kidsID
                }
            } else {
                // A negative, mock-side ID while logged in uses the same pick rule.
                var uid: Int = UserManager.kidsList.first().id
                for (kid in UserManager.kidsList) {
                    if (kid.users.isNotEmpty()) {
                        uid = kid.id;
                    }
                }
                uid
            }
        } else {
            // Logged out or no kids: the first mock kid is selected.
            UserMock.kidsList.first().id
        }
        cache.kidsID = kidsID
        persist()
        if (kidsID != oldKidID) {
            UIModelManager.notifyObservers(from, UI_KEY_SELECT_KIDS_CHANGE, "")
            return
        }
        // A missing map entry counts as -1.
        val selectDevID = cache.devUser[kidsID] ?: -1
        // Non-positive kid IDs or an unset device need no device check.
        if (kidsID <= 0 || selectDevID <= 0) {
            return
        }
        val ret = UserManager.kidsList.firstOrNull { it.id == kidsID }!!
        val user = ret.users.firstOrNull { it.id == selectDevID }
        // The stored device no longer belongs to this kid, so it is reset to -1, saved, and
        // device-change observers are told.
        if (user == null) {
            cache.devUser[kidsID] = -1;
            persist()
            UIModelManager.notifyObservers(from, UI_KEY_SELECT_DEV_CHANGE, "")
            return
        }
    }

    /**
     * An empty from means the caller wants no notification.
     */
    fun getSelectKids(from: String = ""): Kids {
        val selectKidsID = cache.kidsID
        val ret: Kids
        // A positive ID while logged out does not match the state: this logs, runs
        // validateSelection in the background, and returns the first mock kid for now.
        if (selectKidsID > 0 && !UserManager.isLoggedIn) {
            KLogger.logMessage("用户选择系统出现故障～")
            backGround {
                launch {
                    validateSelection("SelectUserStore")
                }
            }
            ret = UserMock.kidsList.first()
        } else if (selectKidsID < 0) {
            // 选择 mock 数据
            ret = UserMock.kidsList
                .firstOrNull { it.id == selectKidsID }!!
        } else {
            // 真实数据
            ret = UserManager.kidsList.firstOrNull { it.id == selectKidsID }
                ?: UserMock.kidsList.first()
        }
        // Tells observers of from to refresh when the returned kid is not the stored one.
        if (ret.id != selectKidsID && from.isNotEmpty()) {
            UIModelManager.notifyObservers(from, UI_KEY_SELECT_KIDS_CHANGE, "")
        }
        return ret
    }

    fun getSelectedKidsId(): Int {
        return cache.kidsID
    }

    fun getSelectedUser(): User? {
        val selectKidsID = cache.kidsID
        val selectDevID = cache.devUser[selectKidsID] ?: -1
        if (selectDevID < 0) {
            return null
        }
        // Kid ID 0 also takes the mock branch; both branches can return null.
        if (selectKidsID > 0) {
            return UserManager.findUser(selectKidsID, selectDevID)
        } else {
            return UserMock.kidsList.firstOrNull { it.id == selectKidsID }
                ?.users?.firstOrNull { it.id == selectDevID }
        }
    }

    private fun readCache(): SelectUserCache {
        // The kids-change constant also serves as the settings key.
        val dataInStr = SPUtil.settings.getString(UI_KEY_SELECT_KIDS_CHANGE, "")
        if (dataInStr.isNotEmpty()) {
            try {
                // A null decode or a parse error both end with an empty cache.
                return KJson.json.decodeFromString<SelectUserCache?>(dataInStr) ?: SelectUserCache()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return SelectUserCache();
    }

    /**
     * Writes the whole cache at once, so it must run after every change to kidsID or devUser.
     */
    fun persist() {
        SPUtil.settings.putString(UI_KEY_SELECT_KIDS_CHANGE,
            KJson.encodeToString(cache, SelectUserCache.serializer()))
    }
}
