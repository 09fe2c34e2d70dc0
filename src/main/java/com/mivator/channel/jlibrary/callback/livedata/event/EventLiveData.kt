/*
 * Every observer passed in is wrapped in EventObserver. The wrapper records the assignment count
 * at registration and forwards a value only when the count has grown past the last one it
 * forwarded. observeInFragment is a shortcut that routes through observe.
 */
package com.mivator.channel.jlibrary.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 事件 LiveData：只把注册之后发出的值分发给观察者，
 * 新注册的观察者收不到注册前的旧值（避免页面重建后重复消费同一事件）。
 * value 仍可随时读取。
 */
open class EventLiveData<T> : MutableLiveData<T>() {

    /** 每次赋值递增，观察者只处理版本号大于其注册时版本的值 */
    private var version = 0

    init {
        // 最先注册且始终活跃：每次赋值时先于其它观察者收到通知，用来给赋值计数
        super.observeForever { version++ }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(version, observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(EventObserver(version, observer))
    }

    /**
     * 在 Fragment 中观察：跟随 Fragment 的视图生命周期
     */
    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }

    private inner class EventObserver(private val startVersion: Int, private val observer: Observer<in T>) : Observer<T> {
        private var lastVersion = startVersion

        override fun onChanged(value: T) {
            // Example: an observer added after two sets starts at 2, so the current value that
            // LiveData hands it on activation is dropped; the next set makes version 3, which
            // passes once.
            if (version > lastVersion) {
                lastVersion = version
                observer.onChanged(value)
            }
        }
    }
}
