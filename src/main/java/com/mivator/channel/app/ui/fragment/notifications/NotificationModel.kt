package com.mivator.channel.app.ui.fragment.notifications

import com.mivator.channel.app.data.model.BaseShopTopViewModel

/**
 * 消息页的数据：顶部主体与门店信息
 */
class NotificationModel : BaseShopTopViewModel()
