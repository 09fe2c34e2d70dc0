/*
 * Abstract base combining CancelHandlerBase with the CancelHandler interface; subclasses supply
 * invoke.
 */
package unnamed

public abstract class JobCancellation : CancelHandlerBase(), CancelHandler
