package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 描述: 提供应用级 Context（AppStartup 初始化时登记的 Application）
 */
object ContextProvider {

    @JvmStatic
    fun getContext(): Context = Utils.getApp()
}
