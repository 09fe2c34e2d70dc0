/*
 * The same computation as MD5Utils: UTF-8 bytes, two uppercase hex digits per byte, 32 characters
 * in all.
 */
package unnamed

import java.security.MessageDigest

/**
 * 描述: 字符串 MD5（大写十六进制）
 */
object Md5Util {

    @JvmStatic
    fun getMD5(content: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02X".format(it) }
    }
}
