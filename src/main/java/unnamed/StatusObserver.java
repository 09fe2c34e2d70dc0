/*
 * Shows a toast once when an update finds the IM client disconnected, and arms it again after the
 * client reconnects. The connection state is read on the calling thread and handled on the UI
 * thread, which is the only place notifiedOffline changes.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import java.util.Observable;
import java.util.Observer;

/**
 * IM连接状态观察者：主界面存在期间，IM连接断开时提示一次（再次连上后重新计）。
 */
public class StatusObserver implements Observer {

    public final Activity activity;
    private boolean notifiedOffline = false;

    public StatusObserver(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        final boolean online = ImClient.getInstance().isConnected();
        activity.runOnUiThread(() -> {
            // A finishing activity gets no toast; the observer unregisters from EventBus instead.
            if (activity.isFinishing()) {
                EventBus.getDefault().unregister(StatusObserver.this);
                return;
            }
            if (online) {
                notifiedOffline = false;
            } else if (!notifiedOffline) {
                notifiedOffline = true;
                Toast.makeText(activity, "IM连接已断开", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
