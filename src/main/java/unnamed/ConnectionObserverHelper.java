/*
 * Builds a connection handler whose observer, on each notification, ignores the observable and
 * argument and calls ActivityNavigator.handleConnectionChange with the context captured at
 * construction; autoReconn goes straight to the base class.
 */
package unnamed;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public class ConnectionObserverHelper extends BaseConnectionHandler
{
    public ConnectionObserverHelper(Context context, boolean autoReconn)
    {
        super(context, autoReconn, createObserver(context));
    }

    public static Observer createObserver(Context context)
    {
        return (observable, arg) -> onConnectionChanged(context, observable, arg);
    }

    public static void onConnectionChanged(Context context, Observable observable, Object arg)
    {
        ActivityNavigator.handleConnectionChange(context);
    }
}
