/*
 * Observer that passes each notification to a public onReleaseConfirmed(Observable, Object) on the
 * ContactAction object, looking it up by reflection on every update. If there is no such public
 * method, or the invoked method throws, the exception is logged as a warning and the notification
 * goes no further.
 */
package unnamed;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

/**
 * 权限获准后的回调：转给好友操作菜单的发起者的onReleaseConfirmed(Observable, Object)。
 */
public class ClickObserver implements Observer {
    private final ContactActionHelper.ContactAction action;

    public ClickObserver(ContactActionHelper.ContactAction action) {
        this.action = action;
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            java.lang.reflect.Method m = action.getClass().getMethod("onReleaseConfirmed", Observable.class, Object.class);
            m.setAccessible(true);
            m.invoke(action, o, arg);
        } catch (ReflectiveOperationException e) {
            Log.w(ClickObserver.class.getSimpleName(), "发起者没有onReleaseConfirmed", e);
        }
    }
}
