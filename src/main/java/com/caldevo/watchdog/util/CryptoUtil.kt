/*
 * Turns bytes into uppercase hex and hashes strings with MD5 into 32-character hex text.
 */
package com.caldevo.watchdog.util

import com.appmattus.crypto.Algorithm

object CryptoUtil {
    private const val HEX_CHARS = "0123456789ABCDEF"

    fun toHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val value = bytes[i].toInt()
            // ushr then masking keeps four bits even for negative bytes: byte -1 gives value -1,
            // both nibbles 15, so "FF".
            val highBits = value.ushr(4) and 0x0f
            val lowBits = value and 0x0f
            hexChars[i * 2] = HEX_CHARS[highBits]
            hexChars[i * 2 + 1] = HEX_CHARS[lowBits]
        }
        return String(hexChars)
    }

    fun md5(input: String): String {
        val md5 = Algorithm.MD5.createDigest().digest(input.toByteArray())
        return toHex(md5).padStart(32, '0')
    }
}
