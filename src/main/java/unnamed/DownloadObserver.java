/*
 * A java.util.Observer whose update does nothing unless a subclass overrides it.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * 文件下载进度的观察者（登记到ChatManager的观察者表）：子类在构造块或update中处理进度。
 */
public class DownloadObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
    }
}
