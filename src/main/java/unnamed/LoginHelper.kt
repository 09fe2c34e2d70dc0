package unnamed

import com.mivator.channel.app.utils.UserHelper

/**
 * 当前登录信息
 */
object LoginHelper {

    /**
     * 登录账号；未登录时为 null
     */
    fun getLoginId(): String? = UserHelper.getAccount().ifEmpty { null }
}
