/*
 * An Observer that, on any update, hands its stored activity to ChatManager when ChatManager has
 * no Context yet.
 */
package unnamed;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

/**
 * IM主界面的初始化观察者：IM连接事件到来时，确保已记下应用Context（ChatManager.getContext()供各帮助类使用）。
 * 创建时界面还没有Context，所以只记下界面。
 */
public class InitObserver implements Observer {
    private final Activity activity;

    public InitObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Once a Context exists, later updates do nothing; the update arguments are ignored.
        if (ChatManager.getContext() == null) ChatManager.attach(activity);
    }
}
