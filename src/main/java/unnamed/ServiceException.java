/*
 * Passes a throwable's class, the given text, its toString and its message to
 * BaseServiceException; the g overload supplies reason.toString() as the text.
 */
package unnamed;

import com.paypal.android.sdk.g;

public final class ServiceException extends BaseServiceException {
    public ServiceException(g reason, final Exception ex) {
        this(reason.toString(), ex);
    }

    public ServiceException(final String s, final Throwable t) {
        super(t.getClass().toString(), s, t.toString(), t.getMessage());
    }
}
