package unnamed;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

/**
 * IM界面创建时的初始化：记下应用Context（ChatManager.getContext()供各帮助类使用）；
 * 作为观察者时，IM连接事件到来时同样确保已初始化。
 */
public class InitObserver implements Observer {
    private final Activity activity;

    public InitObserver(Activity activity) {
        this.activity = activity;
        ChatManager.attach(activity);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (ChatManager.getContext() == null) ChatManager.attach(activity);
    }
}
