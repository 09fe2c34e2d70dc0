package unnamed

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.HomeMenuEnum

/**
 * 主页底部菜单：显示的菜单页面，按声明顺序
 */
object HomeMenuProvider {

    /** 主页要显示的菜单页面 */
    fun getPages(): List<HomeMenuEnum> = HomeMenuEnum.values().filter { it.visible }

    /** 当前的底部 tab 列表：菜单路由里有的菜单，按路由顺序；路由还没有时为 [getPages] */
    fun get(): List<HomeMenuEnum> =
        ConfigCacheUtil.getRouterList().orEmpty().mapNotNull { HomeMenuEnum.findByRouterDes(it.name) }.distinct()
            .ifEmpty { getPages() }
}
