/*
 * Runnable that calls abort on the observer given at construction, so the cancel runs on whichever
 * executor receives it.
 */
package unnamed;

/**
 * 在后台取消正在进行的文件上传（转发分享文件时）：交给上传观察者的abort。
 */
public class UploadCancelTask implements Runnable {
    private final ChattingObserver uploadObserver;

    public UploadCancelTask(ChattingObserver uploadObserver) {
        this.uploadObserver = uploadObserver;
    }

    @Override
    public void run() {
        uploadObserver.abort();
    }
}
