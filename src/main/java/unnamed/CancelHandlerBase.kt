/*
 * Makes cancel handlers usable directly as (Throwable?) -> Unit functions.
 */
package unnamed

/**
 * Base of the cancel handlers: a (Throwable?) -> Unit that subclasses implement.
 */
abstract class CancelHandlerBase : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
