package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * 权限获准后的回调：转给好友操作菜单的“解除好友”确认。
 */
public class ClickObserver implements Observer {
    private final ContactActionHelper.ContactAction action;

    public ClickObserver(ContactActionHelper.ContactAction action) {
        this.action = action;
    }

    @Override
    public void update(Observable o, Object arg) {
        action.onReleaseConfirmed(o, arg);
    }
}
