package unnamed

import com.mivator.channel.app.data.emums.HomeMenuEnum

/**
 * 主页底部菜单：显示的菜单页面，按声明顺序
 */
object HomeMenuProvider {

    /** 主页要显示的菜单页面 */
    fun getPages(): List<HomeMenuEnum> = HomeMenuEnum.values().filter { it.visible }

    /** 当前的底部 tab 列表，与 [getPages] 相同 */
    fun get(): List<HomeMenuEnum> = getPages()
}
