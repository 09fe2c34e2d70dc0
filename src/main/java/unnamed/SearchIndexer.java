/*
 * Singleton that answers keyword searches by scanning every chat in MessagesProvider on the
 * caller's thread each time, with no index kept. open and close have empty bodies, so the session
 * interface is met without holding any resources.
 */
package unnamed;

import android.content.Context;

import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 本地聊天记录的汇总搜索：在本机的聊天记录（MessagesProvider）中查找内容包含关键字（不区分大小写）的消息，
 * 按会话汇总（每个会话一条结果：匹配条数，以及最新一条匹配的消息），最近的会话在前。
 */
public class SearchIndexer implements SearchIndexSession {

    private static SearchIndexer instance;

    private final Context context;

    private SearchIndexer(Context context) {
        this.context = context;
    }

    public static synchronized SearchIndexer getInstance(Context context) {
        // The first caller's context decides, and its application context is kept; contexts passed
        // later are ignored.
        if (instance == null)
            instance = new SearchIndexer(context == null ? null : context.getApplicationContext());
        return instance;
    }

    /**
     * 开始一次搜索（聊天记录在内存中，无需另外打开）。
     */
    public void open() {
    }

    /**
     * @param keyword 关键字
     * @param limit   最多返回几个会话，0表示不限
     * @return 按会话汇总的结果，最近的在前
     */
    public List<MsgSummaryContentDTO> search(String keyword, int limit) {
        MessagesProvider provider = ChatManager.getInstance().getMessagesProvider();
        List<MsgSummaryContentDTO> result = new ArrayList<>();
        for (String chatId : provider.getChatIds()) {
            // One summary per chat, created lazily, so a chat with no match adds nothing.
            MsgSummaryContentDTO d = null;
            for (MessagesProvider.ChatMessage m : provider.getMessages(chatId)) {
                if (!matches(m.text, keyword))
                    continue;
                if (d == null) {
                    d = new MsgSummaryContentDTO();
                    // The chat type comes from the first matching message's group flag.
                    d.setChatType(m.group ? MsgSummaryContentDTO.CHAT_TYPE_GROUP : MsgSummaryContentDTO.CHAT_TYPE_FRIEND);
                    d.setDataId(chatId);
                }
                d.setResultCount(d.getResultCount() + 1);
                // 记下最新一条匹配的消息
                if (m.date >= d.getDate()) {
                    // Because of >=, a later message in iteration order wins a tie on date:
                    // matches dated 5, 9, 9 give a count of 3 and keep the second 9-dated message.
                    d.setDate(m.date);
                    d.setText(m.text);
                    d.setFp(m.fingerPrint);
                }
            }
            if (d != null)
                result.add(d);
        }
        // Newest chat first, ordered by each chat's latest matching date.
        Collections.sort(result, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        // A limit of 0 or less returns everything; with 10 chats and a limit of 3, a separate copy
        // of the first three is returned.
        if (limit > 0 && result.size() > limit)
            return new ArrayList<>(result.subList(0, limit));
        return result;
    }

    /** text 是否包含 keyword（不区分大小写） */
    static boolean matches(String text, String keyword) {
        // A null text or keyword never matches; Locale.ROOT keeps lowercasing independent of the
        // device language.
        return text != null && keyword != null
                && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    @Override
    public void close() {
    }
}
