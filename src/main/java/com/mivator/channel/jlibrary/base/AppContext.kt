package com.mivator.channel.jlibrary.base

import android.content.Context
import com.mivator.channel.jlibrary.base.app.BaseApplication

/**
 * 获取全局上下文（Application 的 applicationContext）
 */
fun getAppContext(): Context = BaseApplication.appContext
