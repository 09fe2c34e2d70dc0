/*
 * The constructor default false matches the fallback used by get, so an unset field and a null
 * field read the same.
 */
package com.mivator.channel.jlibrary.callback.databind

import androidx.databinding.ObservableField

/**
 * 非空 Boolean 的 ObservableField，get 不会返回 null（被 set(null) 时读到空值）
 */
open class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {

    override fun get(): Boolean {
        return super.get() ?: false
    }
}
