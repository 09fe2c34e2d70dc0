/*
 * A download callback that records a voice message's download status and progress, redraws the
 * chat list, and plays the file once it arrives. Both message and player must be set before the
 * download starts, as playVoice does.
 */
package unnamed;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.Message;

public class DownloadVoiceCallback extends DownloadTaskCallback {
	public Message message;
	public AbstractVoicePlayer player;

	protected DownloadVoiceCallback() {
		super(null, null, null);
	}

	@Override
	public void onSuccess(String path) {

		try {
			// Plays first, then binds the message without redrawing and sets its status, so the
			// single refresh below shows both. Any failure in these steps shows a warning and
			// unbinds the message.
			AbstractVoicePlayer.getAudioPlayer(player).play(path);
			player.updateMessage(message, false);
			message.getDownloadStatus().setStatus(2);
			AbstractVoicePlayer.getChatView(player).refresh();
		} catch (Exception e) {
			WidgetUtils.showToast(AbstractVoicePlayer.getActivity(player), AbstractVoicePlayer.getActivity(player).getString(R.string.chat_playvoice_play_faild3), WidgetUtils.ToastType.WARN);
			player.refresh(true);
		}
	}

	@Override
	public void onFailure(Exception exception) {
		WidgetUtils.showToast(AbstractVoicePlayer.getActivity(player), AbstractVoicePlayer.getActivity(player).getString(R.string.chat_playvoice_play_faild4), WidgetUtils.ToastType.WARN);
		message.getDownloadStatus().setStatus(3);
		player.refresh(true);
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		// Only the first value is read, so at least one value must be passed.
		message.getDownloadStatus().setProgress(values[0]);
		AbstractVoicePlayer.getChatView(player).refresh();
	}

	@Override
	public void onPreExecute() {
		message.getDownloadStatus().setStatus(1);
		AbstractVoicePlayer.getChatView(player).refresh();
	}
}
