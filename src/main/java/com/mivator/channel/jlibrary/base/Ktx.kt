package com.mivator.channel.jlibrary.base

import android.app.Application
import com.mivator.channel.jlibrary.base.app.BaseApplication

/**
 * 全局上下文：BaseApplication.onCreate 之后可用
 */
val appContext: Application
    get() = BaseApplication.app

/**
 * 同 appContext，以函数形式调用
 */
fun appContext(): Application = BaseApplication.app
