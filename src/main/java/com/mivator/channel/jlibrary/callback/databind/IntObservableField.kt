/*
 * Starts at 0, the same value get gives for a null, so both read alike.
 */
package com.mivator.channel.jlibrary.callback.databind

import androidx.databinding.ObservableField

/**
 * 非空 Int 的 ObservableField，get 不会返回 null（被 set(null) 时读到空值）
 */
open class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {

    override fun get(): Int {
        return super.get() ?: 0
    }
}
