/*
 * Counts activities between onActivityStarted and onActivityStopped and writes isForeground only
 * when the count crosses between 0 and 1, so observers see one change per transition. Before the
 * first start, isForeground reads false through BooleanLiveData. The other callbacks do nothing.
 */
package com.mivator.channel.jlibrary.ext.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mivator.channel.jlibrary.callback.livedata.BooleanLiveData

/**
 * 应用前后台状态：有任一 Activity 处于 started 时为前台。
 * 由 [register] 挂到 Application 上（BaseVmDbActivity 创建时自动注册，重复注册无效）。
 */
object KtxAppLifeObserver : Application.ActivityLifecycleCallbacks {

    /** 是否在前台 */
    val isForeground = BooleanLiveData()

    /** 同 [isForeground] */
    val foregroundState: BooleanLiveData
        get() = isForeground

    private var registered = false

    private var startedCount = 0

    fun register(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: A starts (count 1, set true), B starts (2, no change), A stops (1), B stops (0,
        // set false).
        startedCount++
        if (startedCount == 1) isForeground.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Held at 0, so a stop without a counted start, such as an activity started before
        // register, cannot drive the count negative.
        if (startedCount > 0) startedCount--
        if (startedCount == 0) isForeground.value = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
