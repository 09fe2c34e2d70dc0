package com.mivator.channel.jlibrary.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.mivator.channel.jlibrary.base.activity.BaseVmDbActivity
import com.mivator.channel.jlibrary.base.fragment.BaseVmDbFragment

/**
 * 用页面的 layoutId() 加载数据绑定布局，得到页面泛型声明的 DB
 */
fun <DB : ViewDataBinding> BaseVmDbActivity<*, DB>.inflateBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): DB = DataBindingUtil.inflate(inflater, layoutId(), parent, attachToParent)

/**
 * 用页面的 layoutId() 加载数据绑定布局，得到页面泛型声明的 DB
 */
fun <DB : ViewDataBinding> BaseVmDbFragment<*, DB>.inflateBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): DB = DataBindingUtil.inflate(inflater, layoutId(), parent, attachToParent)
