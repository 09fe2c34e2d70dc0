/*
 * Feeds revoke notices and locally sent messages into the MessagesProvider shared through
 * ChatManager.
 */
package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.chat_root.model.Message;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;

/**
 * 消息撤回与本地外发消息的记录：收到撤回通知时把原消息换成撤回通知；
 * 要先显示、稍后才发出的消息（如上传中的短视频）先记入会话。
 */
public class RevokeMessageHandler {

    /**
     * 处理撤回通知.
     *
     * @param chatType 聊天类型（0好友、1陌生人、2群）
     * @param revokedMetaJson 撤回信息（RevokedMeta的JSON）
     */
    public static void handleRevoke(int chatType, String fingerPrint, String chatId, String revokedMetaJson) {
        RevokedMeta meta = RevokedMeta.fromJSON(revokedMetaJson);
        // Nothing changes when the JSON yields no RevokedMeta or the meta names no original
        // message fingerprint.
        if (meta == null || meta.getFpForMessage() == null) return;
        // The provider gets the original message's fingerprint together with the raw JSON.
        ChatManager.getInstance().getMessagesProvider().revoke(meta.getFpForMessage(), revokedMetaJson);
    }

    /** 把一条外发消息（发送中）记入toId的会话 */
    public static void addOutgoingMessage(Context context, String toId, Message message) {
        // The Message is first converted to a ChatMessage keyed by toId; the provider's add does
        // the actual storing.
        ChatManager.getInstance().getMessagesProvider().add(ChatMessageLoader.toChatMessage(message, toId, false, true));
    }
}
