package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.chat_root.model.Message;

public class MessageFactory {

	public static Message prepareMessage(Context ctx, String messageContent, Message msgEntity) {
		ChatManager.getInstance().getClient();
		throw null;
	}


}
