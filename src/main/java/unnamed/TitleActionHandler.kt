/*
 * Default handlers for title bar, top menu and debug bar events; each event method forwards to a
 * named hook.
 */
package unnamed

/**
 * 标题栏、顶部菜单与调试输入条的点击事件；每个事件都有默认处理，页面只覆盖自己关心的
 */
interface TitleActionHandler {

    /** 调试入口（标题长按）；返回是否已处理 */
    fun handleDebugEntry(): Boolean = false

    /** 按类型导航：1 后退，2 前进 */
    fun navigateByType(type: Int) {}

    /**
     * All three long-press events share handleDebugEntry, so overriding it covers each of them.
     */
    fun onTitleLongClick(): Boolean = handleDebugEntry()

    fun onLongPress(): Boolean = handleDebugEntry()

    fun onMenuLongClick(): Boolean = handleDebugEntry()

    /** 标题栏左侧图标 */
    fun onLeftIconClick() {}

    fun onIconClick() {
        onLeftIconClick()
    }

    fun onTitleClick() {}

    /** 顶部右侧菜单 */
    fun channelShopTopRightClick() {}

    /**
     * The index is ignored by default, so every menu click reaches channelShopTopRightClick.
     */
    fun onMenuClick(index: Int?) {
        channelShopTopRightClick()
    }

    /** 调试输入条：加载输入的地址 */
    fun loadInputUrl() {}

    fun onWbTestClick() {
        loadInputUrl()
    }
}
