package com.mivator.channel.app.ui.fragment.adminmanage

import com.mivator.channel.app.data.model.BaseShopTopViewModel

/**
 * 行政管理页的数据：顶部主体与门店信息
 */
class AdminModel : BaseShopTopViewModel()
