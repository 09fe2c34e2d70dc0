package com.mivator.channel.app.ui.base

import com.mivator.channel.jlibrary.databinding.BaseViewModel

/**
 * 没有自己数据的页面共用的 ViewModel
 */
class BaseCommonModel : BaseViewModel()
