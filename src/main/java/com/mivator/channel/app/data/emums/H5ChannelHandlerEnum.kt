/*
 * Names each string message passed between the web page layer and native code as a constant,
 * pairing the string in handlerName with a short description in des. No two constants share a
 * handlerName, so a string maps back to at most one constant.
 */
package com.mivator.channel.app.data.emums

/**
 *通信枚举
 */
enum class H5ChannelHandlerEnum(
    val handlerName: String,
    val des: String
) {
    EVENT_CHANNEL("event_channel", "消息通道"),
    /**
     * A few strings carry a dotted prefix, such as login.getToken here and app.getUpdate below.
     * They must be matched exactly, prefix included.
     */
    LOGIN_TOKEN("login.getToken", "token"),
    HOME_NO_CHARTS("homeNoCharts", "首页今日概况隐藏"),
    LOGOUT("login.logout", "登出"),
    MSG_ALL_READ("msgAllRead", "消息全部已读"),
    REFRESH_WEB("refreshWeb", "刷新webview"),
    UPDATE_MSG_BADGE("updateMsgBadge", "消息已读native更新"),
    MSG_BADGE_CHANGED("msgBadgeChanged", "消息tab角标更新"),
    NAVIGATE_TO("navigateTo", "页面切换"),
    NAVIGATE_BACK("navigateBack", "页面返回"),
    CLOSE_PAGE("closePage", "关闭webview页面"),
    MENU_TAB_SWITCH("menuTabSwitch", "底部菜单tab切换"),
    DATA_TAB_SWITCH("dataTabSwitch", "数据看板Tab切换"),
    APP_VERSION_INFO("appVersionInfo", "app版本信息"),
    APP_UPDATE("app.getUpdate", "版本更新"),
    TO_PAY("pay", "支付"),
    APP_UPDATE_RED_DOT_DISMISS("appUpdateRedDotDismiss", "升级提醒小红点隐藏"),
    SUBJECT("subject", "主体信息"),
    SUBJECT_SWITCH("subjectSwitch", "主体切换"),
    /**
     * The constant name and its string differ here: the string is subjectBranchSwitch, so code
     * that matches on strings must use handlerName, not the constant's name.
     */
    SUBJECT_SHOP_SWITCH("subjectBranchSwitch", "网点切换"),
    SUBJECT_SHOP_LIST("subjectShopList", "启动网点列表"),
    PANEL_REFRESH("panelRefresh", "数据刷新"),
    ROUTER_LIST("routerList", "路由列表"),
    PERMISSION_LIST("permissionList", "权限列表"),
    DOWNLOAD_FILE("downloadFile", "下载文件"),
    OPEN_DOWNLOAD_DIR("openDir", "打开下载文件夹"),
    WEB_SWITCH_SHOP("switchStores", "WEB切换本主体下网点"),
    FETCH_PUSH_ORIGIN("fetchOrigin", "获取push落地页前端域名"),
    CHOOSE_SHOP("chooseShop", "从H5选择门店页面获取选择门店结果"),
    SCREEN_ORIENTATION("screenOrientation", "屏幕方向"),
    /**
     * Here too the string, updateMailListBadge, does not follow the constant name. Its des says
     * the web side sends it to update the unread count on the contacts tab.
     */
    IM_CONTACT_MSG_RELOAD("updateMailListBadge", "H5通知更新通讯录tab未读数更新"),
    IM_CONTACT_NEW_PUSH("refreshContactsBadge", "native收到添加好友通知后通知h5更新"),
    IM_CREATE_GROUP("createGroup", "通知H5创建群组"),
    IM_INVITE_GROUP("inviteGroup", "通知H5邀请进群"),
    IM_NAVIGATE_TO_PERSON_INFO("imNavigateToPersonInfo", "跳转Native个人信息页面"),
    IM_SEND_PERSONAL_CARD("imSendPersonalCard", "聊天发送名片"),
    IM_CREATE_GROUP_FROM_H5("createGroupFromH5", "H5页面创建群聊"),
    IM_NAVIGATE_TO_GROUP_CHAT("imNavigateToGroupChat", "H5跳转群聊界面"),
    IM_NAVIGATE_TO_FRIEND_CHAT("imNavigateToFriendChat", "H5跳转单聊界面"),
    IM_ADD_FRIEND_REQUEST("imAddFriendRequest", "H5点击添加好友页面"),
    IM_AGREE_FRIEND_REQUEST("imAgreeFriendRequest", "H5点击好友页面"),
    IM_REJECT_FRIEND_REQUEST("imRejectFriendRequest", "H5点击拒绝好友页面"),
    IM_USER_MODULE_CLICK("imUserModuleClick", "H5点击im组件跳转页面");
}
