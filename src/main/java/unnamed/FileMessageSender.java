/*
 * Sends a file as a type 5 chat message. send uploads the file on AsyncExecutor, and only when the
 * upload succeeds does it send the file's name, size and local path as JSON through ChatManager to
 * toId.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta;

import java.io.File;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 文件消息（类型5）的发送：在后台把文件上传到IM服务端，成功后发出内容为文件信息的消息.
 */
public class FileMessageSender {
    private final Activity activity;
    private final String chatType;
    private final String toId;
    private final String filePath;

    public FileMessageSender(Activity activity, String chatType, String toId, String chatSessionId, String filePath) {
        this.activity = activity;
        this.chatType = chatType;
        this.toId = toId;
        this.filePath = filePath;
    }

    public void send() {
        final File file = new File(filePath);
        // Any chat type other than the group constant is sent as a one-to-one message.
        final boolean group = AppConstants.CHAT_TYPE_GROUP.equals(chatType);
        // The fingerprint is taken on the calling thread, before the upload starts.
        final String fingerPrint = Protocal.genFingerPrint();
        AsyncExecutor.execute(() -> {
            if (ChatFileTransfer.upload(file, file.getName())) {
                FileMeta meta = new FileMeta(file.getName(), null, file.length(), file.getAbsolutePath());
                ChatManager.getInstance().sendMessage(toId, group, 5, new Gson().toJson(meta), fingerPrint);
            } else {
                ToastHelper.showShort("文件上传失败");
            }
        });
    }
}
