/*
 * Starts the main page's four requests through launchRequest. Each fetch block comes from the
 * parent RequestPushViewModel and is paired with success and error objects that wrap the caller's
 * callback. The requests share no state and need no particular order.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.AppPermissionModel
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.data.model.TabMsgModel
import com.mivator.channel.app.data.model.request.RequestPushViewModel
import com.mivator.channel.jlibrary.ext.launchRequest

/**
 * 主页的请求：菜单路由、权限标签、首页消息与新联系人数
 */
class RequestMainViewModel : RequestPushViewModel() {

    /**
     * 菜单路由；成功时缓存并发出路由变更事件，失败时回调空列表
     */
    fun menuTabsRouter(callback: (ArrayList<RouterModel>?) -> Unit) {
        // The success and error objects both receive the same callback, so the caller is answered
        // on either outcome.
        launchRequest(
            block = { fetchMenuTabsRouter() },
            success = MenuTabsRouterSuccessCallback(callback),
            error = MenuTabsRouterErrorCallback(callback)
        )
    }

    /**
     * 权限标签；成功时缓存权限列表
     */
    fun permissionLabel(callback: (AppPermissionModel?) -> Unit) {
        launchRequest(
            block = { fetchPermissionLabel() },
            success = PermissionLabelSuccessCallback(callback),
            error = PermissionLabelErrorCallback(callback)
        )
    }

    /**
     * 首页消息列表
     */
    fun homeMsgList(callback: (TabMsgModel?) -> Unit) {
        launchRequest(
            block = { fetchHomeMsgList() },
            success = HomeMsgListSuccessCallback(callback),
            error = HomeMsgListErrorCallback(callback)
        )
    }

    /**
     * 待处理的新联系人数
     */
    fun newContactNum(callback: (Int?) -> Unit) {
        // Unlike the other three requests, the error object here is passed without the caller's
        // callback.
        launchRequest(
            block = { fetchNewContactNum() },
            success = NewContactNumSuccessCallback(callback),
            error = NewContactNumErrorCallback
        )
    }
}
