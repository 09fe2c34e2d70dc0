/*
 * Forwards debug and error messages to the matching LogUtil methods.
 */
package unnamed

/**
 * 描述: 应用日志（转给 LogUtil）
 */
object AppLog {

    @JvmStatic
    fun d(msg: String) {
        LogUtil.debug(msg)
    }

    @JvmStatic
    fun e(msg: String) {
        LogUtil.error(msg)
    }
}
