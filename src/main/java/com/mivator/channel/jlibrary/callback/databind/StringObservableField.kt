/*
 * Starts as an empty string, the same value get gives for a null, so both read alike.
 */
package com.mivator.channel.jlibrary.callback.databind

import androidx.databinding.ObservableField

/**
 * 非空 String 的 ObservableField，get 不会返回 null（被 set(null) 时读到空值）
 */
open class StringObservableField(value: String = "") : ObservableField<String>(value) {

    override fun get(): String {
        return super.get() ?: ""
    }
}
