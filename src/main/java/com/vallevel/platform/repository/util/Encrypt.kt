package com.vallevel.platform.repository.util

import com.vallevel.platform.utils.AESCipherUtil
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Body encryption of the repository requests (the same AES as [AESCipherUtil]) and the MD5 of
 * the sign.
 */
object Encrypt {
    @JvmStatic
    fun encrypt(plainText: String): String = AESCipherUtil.encrypt(plainText)

    @JvmStatic
    fun decrypt(cipherText: String): String = AESCipherUtil.decrypt(cipherText)

    /** Hex MD5 (upper case) of the UTF-8 text. */
    @JvmStatic
    fun encrypt2Md5String(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(StandardCharsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02X", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
