/*
 * Searches one conversation's in-memory messages for a keyword and returns them as search-result
 * DTOs. A lazily created singleton holds only the application context. searchMessages reads the
 * chat's message list from ChatManager's MessagesProvider, keeps those that SearchIndexer.matches
 * accepts, and sorts them by date, newest first. open and close do nothing.
 */
package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.search.model.MsgDetailContentDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地聊天记录（MessagesProvider）的访问：在某一个会话内按关键字查找消息。
 * 用法：getInstance() → open() → searchMessages() → close()。
 */
public class ChatMessageAdapter {

    private static ChatMessageAdapter instance;

    private final Context context;

    private ChatMessageAdapter(Context context) {
        this.context = context;
    }

    public static synchronized ChatMessageAdapter getInstance(Context context) {
        // The first caller's context fixes the instance, and later calls return that same object
        // whatever context they pass. Only the application context is stored, so no Activity is
        // held; a null context is stored as null.
        if (instance == null)
            instance = new ChatMessageAdapter(context == null ? null : context.getApplicationContext());
        return instance;
    }

    /** 聊天记录在内存中，无需另外打开 */
    public void open() {
    }

    /**
     * 在一个会话内查找内容包含关键字（不区分大小写）的消息，最新的在前。
     *
     * @param chatType 会话类型（MsgSummaryContentDTO.CHAT_TYPE_FRIEND 或 CHAT_TYPE_GROUP）
     * @param dataId   好友uid或群id
     * @param keyword  关键字
     */
    public List<MsgDetailContentDTO> searchMessages(int chatType, String dataId, String keyword) {
        List<MsgDetailContentDTO> res = new ArrayList<>();
        for (MessagesProvider.ChatMessage m : ChatManager.getInstance().getMessagesProvider().getMessages(dataId)) {
            if (SearchIndexer.matches(m.text, keyword))
                res.add(new MsgDetailContentDTO(m.senderId, m.senderDisplayName, m.date, m.text, m.fingerPrint));
        }
        // Collections.sort is stable, so messages with equal dates keep the provider's order.
        Collections.sort(res, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        return res;
    }

    public void close() {
    }
}
