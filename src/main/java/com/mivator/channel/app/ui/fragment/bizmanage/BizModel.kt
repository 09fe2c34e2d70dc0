package com.mivator.channel.app.ui.fragment.bizmanage

import com.mivator.channel.app.data.model.BaseShopTopViewModel

/**
 * 业务管理页的数据：顶部主体与门店信息
 */
class BizModel : BaseShopTopViewModel()
