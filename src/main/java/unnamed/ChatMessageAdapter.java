package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivator.channel.app.im.logic.search.model.MsgDetailContentDTO;
import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地聊天记录的访问（MessageDatabase）：在某一个会话内按关键字查找消息。
 * 用法：getInstance() → open() → searchMessages() → close()。
 */
public class ChatMessageAdapter {

    private static ChatMessageAdapter instance;

    private final Context context;
    private MessageDatabase db = null;

    private ChatMessageAdapter(Context context) {
        this.context = context;
    }

    public static synchronized ChatMessageAdapter getInstance(Context context) {
        if (instance == null)
            instance = new ChatMessageAdapter(context.getApplicationContext());
        return instance;
    }

    public synchronized void open() {
        if (db == null)
            db = MessageDatabase.getInstance(context);
    }

    /**
     * 在一个会话内查找内容包含关键字的消息，最新的在前。
     *
     * @param chatType 会话类型（MsgSummaryContentDTO.CHAT_TYPE_FRIEND 或 CHAT_TYPE_GROUP）
     * @param dataId   好友uid或群id
     * @param keyword  关键字
     */
    public synchronized List<MsgDetailContentDTO> searchMessages(int chatType, String dataId, String keyword) {
        open();
        SQLiteDatabase sdb = db.dbHelper.getReadableDatabase();
        boolean group = chatType == MsgSummaryContentDTO.CHAT_TYPE_GROUP;
        String account = ImClient.getInstance().getLoginUserId();
        List<MsgDetailContentDTO> res = new ArrayList<>();
        Cursor c = sdb.rawQuery("SELECT senderId, senderDisplayName, date, text, finger_print_of_protocal"
                        + " FROM " + (group ? "groupchat_msg" : "chat_msg")
                        + " WHERE _acount_uid=? AND " + (group ? "_gid" : "_uid") + "=? AND text LIKE ? ESCAPE '\\'"
                        + " ORDER BY date DESC"
                , new String[]{account == null ? "" : account, dataId == null ? "" : dataId
                        , "%" + SearchIndexer.escapeLike(keyword) + "%"});
        try {
            while (c.moveToNext())
                res.add(new MsgDetailContentDTO(c.getString(0), c.getString(1), c.getLong(2), c.getString(3), c.getString(4)));
        } finally {
            c.close();
        }
        return res;
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
