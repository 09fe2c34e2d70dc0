/*
 * Observer that passes each update on, through reflection, to a public
 * handleOpenCallback(Observable, Object) method of the owner given at construction.
 */
package unnamed;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

/**
 * 打开文件所需的权限获准后的回调：转给发起者的handleOpenCallback(Observable, Object)。
 */
public class OpenFileCallback implements Observer {
    private final Object owner;

    public OpenFileCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            // getMethod finds only public methods, inherited ones included; if the owner has none,
            // the update is logged and dropped.
            java.lang.reflect.Method m = owner.getClass().getMethod("handleOpenCallback", Observable.class, Object.class);
            m.setAccessible(true);
            m.invoke(owner, o, arg);
        } catch (ReflectiveOperationException e) {
            Log.w(OpenFileCallback.class.getSimpleName(), "发起者没有handleOpenCallback", e);
        }
    }
}
