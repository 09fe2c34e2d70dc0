// Stand-in for Binding (com.hi-dhl:binding, not served by any registry): a lifecycle observer that
// runs onCreate when the lifecycle reaches CREATED and onDestroy when it is destroyed, then
// unregisters itself.
package com.hi.dhl.binding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleObserver(
    var lifecycle: Lifecycle?,
    private val onCreate: (() -> Unit)? = null,
    private val onDestroy: (() -> Unit)? = null
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        onCreate?.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroy?.invoke()
        lifecycle?.removeObserver(this)
        lifecycle = null
    }
}
