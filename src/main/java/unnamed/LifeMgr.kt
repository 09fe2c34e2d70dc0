/*
 * Installs one CrashHandler as both the JVM's default uncaught-exception handler and RxJava's
 * global error hook.
 */
package unnamed

import io.reactivex.plugins.RxJavaPlugins

/**
 * Installs the app's crash handler: it becomes the default uncaught-exception handler (the previous one
 * is kept in the handler) and receives the errors that RxJava could not deliver.
 */
object LifeMgr {

    @JvmStatic
    fun init(handler: CrashHandler) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // The reference check makes a repeated init skip this step, so the handler never stores
        // itself as its own previous handler.
        if (current !== handler) {
            handler.defaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Runs on every call and replaces any RxJava error handler set before.
        RxJavaPlugins.setErrorHandler { handler.accept(it) }
    }
}
