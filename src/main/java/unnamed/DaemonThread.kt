/*
 * Thread subclass that marks itself daemon, so it does not block JVM exit.
 */
package unnamed

class DaemonThread(
    dispatcher: ThreadPoolDispatcher,
    runnable: Runnable,
    name: String
) : Thread(runnable, name) {
    init {
        isDaemon = true
    }
}
