/*
 * Property delegate that binds a view binding class to a fragment's current root view. It invokes
 * the class's static bind method reflectively and caches the result until the fragment's view
 * instance changes.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fragment 的绑定类委托：从 fragment 当前的根 View 调用绑定类的静态 bind(View) 得到绑定，
 * 根 View 重建后重新绑定。须在 onCreateView 之后读取。
 */
open class FragmentViewBindingDelegate<T>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Any?, T> {

    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // requireView throws before onCreateView returns and after the view is destroyed.
        val view = fragment.requireView()
        val current = binding
        if (current != null && boundView === view) {
            return current
        }
        @Suppress("UNCHECKED_CAST")
        val created = bindingClass.bindMethod().invoke(null, view) as T
        binding = created
        boundView = view
        return created
    }
}
