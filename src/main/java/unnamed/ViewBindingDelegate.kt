package unnamed

import androidx.fragment.app.Fragment

/**
 * 对话框 Fragment 的绑定类委托，见 [FragmentViewBindingDelegate]
 */
class ViewBindingDelegate<T>(bindingClass: Class<T>, fragment: Fragment) :
    FragmentViewBindingDelegate<T>(bindingClass, fragment)
