/*
 * Looks up the application by reflection and caches it after the first successful lookup.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application

/**
 * The running application, read once from the platform's ActivityThread.
 */
object AppGlobals {
    @Volatile
    private var app: Application? = null

    @JvmStatic
    val application: Application
        @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        get() {
            app?.let { return it }
            // If invoke returns null, the cast to the non-null Application throws and nothing is
            // cached.
            val current = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Application
            app = current
            return current
        }
}
