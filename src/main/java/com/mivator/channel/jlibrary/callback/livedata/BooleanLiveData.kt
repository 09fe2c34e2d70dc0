/*
 * Only getValue changes; values delivered to observers pass through as they were set.
 */
package com.mivator.channel.jlibrary.callback.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 非空 Boolean 的 LiveData，未赋值时读到 false
 */
class BooleanLiveData : MutableLiveData<Boolean>() {

    override fun getValue(): Boolean {
        return super.getValue() ?: false
    }
}
