/*
 * A property delegate that creates the binding by reflection on its first read and returns the
 * same instance afterwards.
 */
package unnamed

import android.view.LayoutInflater
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 绑定类委托：第一次读取时调用绑定类的静态 inflate(LayoutInflater) 创建绑定
 */
class BindingInflateDelegate<T>(
    private val bindingClass: Class<T>,
    private val inflater: LayoutInflater
) : ReadOnlyProperty<Any?, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        binding?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val created = bindingClass.inflateMethod().invoke(null, inflater) as T
        binding = created
        return created
    }
}
