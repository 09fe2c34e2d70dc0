package unnamed

/**
 * Singleton CrashHandler that adds nothing to what it inherits.
 */
object MainDispatcher : CrashHandler()  {

}
