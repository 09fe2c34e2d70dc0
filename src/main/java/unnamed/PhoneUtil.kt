/*
 * Masks the middle four digits of an 11-character phone number for display.
 */
package unnamed

/**
 * 描述: 手机号显示处理
 */
object PhoneUtil {

    /**
     * 11 位手机号中间四位打码，如 138****5678；其他长度原样返回，null 返回空串
     */
    @JvmStatic
    fun getPhoneMask(phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        if (phone.length != 11) return phone
        // substring(7) keeps the last four characters.
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }
}
