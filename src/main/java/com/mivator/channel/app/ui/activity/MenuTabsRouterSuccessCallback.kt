/*
 * Handles a successful menu-router fetch by caching the list in ConfigCacheUtil, passing it to the
 * callback and then posting EVENT_ROUTER_CHANGED so LiveEventBus subscribers learn of the new
 * routes.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.RouterModel
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtil

class MenuTabsRouterSuccessCallback(private val callback: (ArrayList<RouterModel>?) -> Unit)
    : (ArrayList<RouterModel>?) -> Unit
{
    override fun invoke(it: ArrayList<RouterModel>?)
    {
        LogUtil.info("menuTabsRouter success $it")
        // The list is cached before the callback runs and before the event is posted, so both can
        // read the new list from the cache.
        ConfigCacheUtil.setRouterList(it)
        callback(it)

        // 发布路由已变更的消息
        LiveEventBus.get<Any>("EVENT_ROUTER_CHANGED").post(true)
    }
}
