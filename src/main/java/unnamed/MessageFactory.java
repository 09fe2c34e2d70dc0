/*
 * Sets the logged-in user's ID as the sender on an outgoing message. The same message object is
 * modified in place and returned, so a null message throws.
 */
package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.chat_root.model.Message;

public class MessageFactory {

	public static Message prepareMessage(Context ctx, String messageContent, Message msgEntity) {
		// 外发消息的发送者是当前登录用户
		msgEntity.setSenderId(ChatManager.getInstance().getClient().getLoginUserId());
		return msgEntity;
	}


}
