/*
 * Plays chat voice messages from local files, or downloads them first, and keeps track of which
 * message is bound as current. Subclasses store that message through bindMessage and
 * getCurrentMessage. refresh and updateMessage rebind it and can redraw chatView. The audio player
 * is observed, so each notification from it clears the binding and redraws the list.
 * DownloadVoiceCallback reaches the activity, adapter and audio player through the static getters
 * to finish a download-then-play sequence.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.Message;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public abstract class AbstractVoicePlayer {
    public static String TAG = "oe0";

    public Activity activity = null;
    public BaseChattingAdapter chatView = null;
    public BaseConnectionHandler audioPlayer = null;

    public abstract Message getCurrentMessage();
    public abstract void bindMessage(Message message);

    public AbstractVoicePlayer(Activity activity,
                               BaseChattingAdapter basechatview) {
        this.activity = activity;
        chatView=basechatview;

        audioPlayer = new ConnectionObserverHelper(activity,true);
        audioPlayer.addObserver(new Observer() {

            @Override
            public void update(Observable o, Object arg) {

                // Passing null through refresh unbinds the current message, and true makes the
                // adapter redraw.
                refresh(true);
            }
        });
    }

    public static BaseChattingAdapter getChatView(AbstractVoicePlayer player) {
        return player.chatView;
    }

    public static BaseConnectionHandler getAudioPlayer(AbstractVoicePlayer player) {
        return player.audioPlayer;
    }

    public static Activity getActivity(AbstractVoicePlayer player) {
        return player.activity;
    }

    public void refresh(boolean isBoundAutoPlay) {
        updateMessage(null, isBoundAutoPlay);

    }

    public boolean isCurrentMessage(Message message) {
        // Compares by identity, not equals. With nothing bound the answer is false.
        return getCurrentMessage() == null ? false : getCurrentMessage() == message;
    }

    /**
     * The file name comes from the current message's text. The argument only decides whether a
     * missing file is downloaded (incoming) or reported with a toast (outgoing). Returns true only
     * when a local file started playing. A started download returns false even if it plays later.
     * With no current message or null text, nothing happens and the result is false.
     */
    public boolean playVoice(Message message, boolean hasRealPath) {
        boolean r = false;
        if (getCurrentMessage() != null) {
            String text = getCurrentMessage().getText();
            if (text != null) {
                String path = VoiceFileHelper.getVoiceDir(activity) + text;
                boolean isSended = new File(path).exists();

                if (isSended) {
                    try {
                        audioPlayer.play(path);
                        r = true;
                    } catch (Exception e) {
                        WidgetUtils.showToast(activity, activity.getString(R.string.chat_playvoice_play_faild), WidgetUtils.ToastType.WARN);
                    }

                } else {
                    if (!message.isOutgoing()) {
                        DownloadVoiceCallback callback = new DownloadVoiceCallback();
                        callback.message = message;
                        callback.player = this;
                        VoiceFileHelper.downloadVoice(activity, text, hasRealPath, callback);
                    } else {
                        WidgetUtils.showToast(activity, activity.getString(R.string.chat_playvoice_play_faild2), WidgetUtils.ToastType.INFO);
                    }
                }
            }
        }
        return r;
    }

    public void stopPlaying() {
        audioPlayer.stop();
    }

    public void updateMessage(Message message, boolean refresh) {
        bindMessage(message);

        if (refresh)
            chatView.refresh();
    }

    /**
     * Unbinds and redraws before releasing the player. A failure while releasing is only logged.
     */
    public void release() {
        refresh(true);
        try {
            audioPlayer.release();
        } catch (Exception e) {
            Log.w(TAG,e);
        }

    }
}
