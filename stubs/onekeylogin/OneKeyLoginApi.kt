// Stand-in for the carrier one-key sign-in SDK: unavailable unless a test makes it available.
package onekeylogin

object OneKeyLoginApi {
    var available = false

    /** How often the one-key sign-in was started. */
    var loginCalls = 0

    val loginCallback: () -> Unit = { loginCalls++ }

    fun isAvailable(): Boolean = available
}
