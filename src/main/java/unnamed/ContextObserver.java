/*
 * Forwards each Observable notification and its argument, together with the held Context, to
 * ConnectionObserverHelper.onConnectionChanged.
 */
package unnamed;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public final class ContextObserver implements Observer {
    public final Context context;

    public ContextObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void update(Observable arg0, Object arg1) {
        ConnectionObserverHelper.onConnectionChanged(this.context, arg0, arg1);
    }
}
