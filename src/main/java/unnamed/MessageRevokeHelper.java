/*
 * Revokes a chat message by looking up the original by fingerprint and sending a type-91 command
 * with a RevokedMeta JSON to the same chat. Only when the client accepts that send does it replace
 * the local message and broadcast, so a failed send changes nothing.
 */
package unnamed;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 消息撤回：向该会话发出撤回指令（消息类型91，内容为RevokedMeta），本地把原消息换成撤回通知，
 * 指令交付后以广播通知聊天界面关闭等待框。
 */
public class MessageRevokeHelper {

    /**
     * @param fpForMessage 被撤回消息的指纹
     * @param beUid 被撤回消息的发送者（撤回自己的消息时为null）
     * @param beNickName 被撤回消息发送者的昵称（撤回自己的消息时为null）
     * @return 撤回指令是否已交付发送
     */
    public static boolean revoke(String fpForMessage, String beUid, String beNickName) {
        ChatManager cm = ChatManager.getInstance();
        MessagesProvider provider = cm.getMessagesProvider();
        MessagesProvider.ChatMessage m = provider.find(fpForMessage);
        RosterElementEntity me = ChatManager.getMyself();
        // Without the original message or a logged-in user there is nothing to describe, so false
        // is returned and nothing is sent.
        if (m == null || me == null) return false;

        // A null beUid or beNickName falls back to the message's own sender; only type-0 text
        // messages carry their text into the meta, other types pass null.
        RevokedMeta meta = new RevokedMeta(fpForMessage, me.getUser_uid(), me.getNickname(),
                beUid != null ? beUid : m.senderId, beNickName != null ? beNickName : m.senderDisplayName,
                m.msgType == 0 ? m.text : null);
        String json = meta.toJSON();
        // The command gets its own fresh fingerprint, distinct from fpForMessage, and the
        // broadcast reports both.
        String fpForRevokeCmd = Protocal.genFingerPrint();
        boolean sent = cm.getClient().sendMessage(m.chatId, m.group, 91, json, fpForRevokeCmd);
        if (sent) {
            provider.revoke(fpForMessage, json);
            if (ChatManager.getContext() != null) {
                BroadcastHelper.sendRevokeBroadcast(ChatManager.getContext(), fpForRevokeCmd, fpForMessage);
            }
        }
        return sent;
    }
}
