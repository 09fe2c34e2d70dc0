package unnamed;

import java.util.Map;

/**
 * Immutable holder of a crash's message, class name, stack trace and extras; the constructor takes
 * them in a different order from the field list.
 */
public final class ExceptionDetails {

    /**
     * The message associated with this error or Exception.
     */
    public final String message;

    /**
     * The error/Exception class name.
     */
    public final String className;

    /**
     * The error/Exception stack trace.
     */
    public final String stackTrace;

    /**
     * Additional information about the crash.
     */
    public final Map extras;


    /**
     * The argument order is message, extras, stack trace, class name, which callers must match.
     */
    public ExceptionDetails(String message, Map extras, String stackTrace, String className) {
        this.extras = extras;
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
    }
}
