/*
 * Lifecycle extensions that add a LifecycleObserver built from this lifecycle and a callback
 * passed either as onCreate or as onDestroy.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import com.hi.dhl.binding.LifecycleObserver

fun Lifecycle.observerWhenCreated(create: () -> Unit) {
  this.addObserver(LifecycleObserver(lifecycle = this, onCreate = create))
}
fun Lifecycle.observerWhenDestroyed(destroyed: () -> Unit) {
   this.addObserver(LifecycleObserver(lifecycle = this, onDestroy = destroyed))
}
