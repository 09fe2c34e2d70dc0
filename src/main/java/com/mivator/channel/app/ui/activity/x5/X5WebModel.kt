package com.mivator.channel.app.ui.activity.x5

import com.mivator.channel.jlibrary.databinding.BaseViewModel

/**
 * 网页页面的 ViewModel
 */
class X5WebModel : BaseViewModel()
