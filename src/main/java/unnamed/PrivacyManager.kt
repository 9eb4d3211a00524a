package unnamed

import com.caldevo.watchdog.base.util.SPUtil
import onekeylogin.OneKeyLoginApi

/**
 * The user's agreement to the user agreement and privacy policy, kept in SPUtil.settings.
 */
object PrivacyManager {
    private const val KEY_AGREED = "privacy_agreed"

    /**
     * Runs block at once when the agreement is on record; otherwise does nothing.
     */
    fun afterAgree(block: () -> Unit) {
        if (SPUtil.settings.getBoolean(KEY_AGREED, false)) block()
    }

    fun recordAgreement() {
        SPUtil.settings.putBoolean(KEY_AGREED, true)
    }

    fun canOneKeyLogin(): Boolean = OneKeyLoginApi.isAvailable()
}
