package com.mivator.channel.app.ui.fragment.home

import com.mivator.channel.app.data.model.BaseShopTopViewModel

/**
 * 首页的数据：顶部主体与门店信息
 */
class HomeModel : BaseShopTopViewModel()
