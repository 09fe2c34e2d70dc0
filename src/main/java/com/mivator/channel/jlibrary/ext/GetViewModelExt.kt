/*
 * The search starts at obj's own generic superclass and climbs, so the nearest declaring subclass
 * wins. Within one declaration, arguments are scanned left to right, and only plain classes count,
 * not type variables or parameterized types. It throws IllegalStateException when no argument
 * matches.
 */
package com.mivator.channel.jlibrary.ext

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * 从 obj 所属类（或其父类）声明的泛型参数中取出第一个 ViewModel 类型，
 * 例如 HomeFragment : BaseWebFragment<HomeModel, FragmentHomeBinding> 得到 HomeModel
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): Class<VM> {
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach { arg ->
                if (arg is Class<*> && ViewModel::class.java.isAssignableFrom(arg)) {
                    return arg as Class<VM>
                }
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalStateException("${obj.javaClass.name} 未在泛型参数中声明 ViewModel 类型")
}
