package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.BaseShopTopViewModel

/**
 * 主页的数据：当前主体、门店与用户
 */
class MainModel : BaseShopTopViewModel()
