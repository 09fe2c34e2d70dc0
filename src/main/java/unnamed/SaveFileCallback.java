/*
 * Observer adapter that passes the permission-granted notification, with its Observable and
 * argument unchanged, to the BigFileViewerActivity given at construction.
 */
package unnamed;

import com.mivator.channel.app.im.logic.chat_root.sendfile.BigFileViewerActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 保存文件所需的权限获准后的回调：转给文件查看界面。
 */
public class SaveFileCallback implements Observer {
    private final BigFileViewerActivity activity;

    public SaveFileCallback(BigFileViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable o, Object arg) {
        activity.handleSaveCallback(o, arg);
    }
}
