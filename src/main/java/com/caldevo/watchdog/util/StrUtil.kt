package com.caldevo.watchdog.util

object StrUtil {
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

    /**
     * "" for a usable password (6 to 16 characters), else the reason it can't be used.
     */
    fun passwordHint(pwd: String): String = when {
        pwd.length < 6 -> "密码不能少于6位"
        pwd.length > 16 -> "密码不能超过16位"
        else -> ""
    }
}
