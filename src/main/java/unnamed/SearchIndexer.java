package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivator.channel.app.im.logic.search.model.MsgSummaryContentDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地聊天记录的汇总搜索：在本机消息库（MessageDatabase 的单聊表 chat_msg 和群聊表 groupchat_msg）中
 * 查找内容包含关键字的消息，按会话汇总（每个会话一条结果：匹配条数，只有一条时带上该条消息），
 * 最近的会话在前。只搜索当前登录账号的记录。
 */
public class SearchIndexer implements SearchIndexSession {

    private static SearchIndexer instance;

    private final Context context;
    /** open()后持有，close()时释放 */
    private MessageDatabase db = null;

    private SearchIndexer(Context context) {
        this.context = context;
    }

    public static synchronized SearchIndexer getInstance(Context context) {
        if (instance == null)
            instance = new SearchIndexer(context.getApplicationContext());
        return instance;
    }

    /**
     * 打开本地消息库（已打开时什么也不做）。
     */
    public synchronized void open() {
        if (db == null)
            db = MessageDatabase.getInstance(context);
    }

    /**
     * @param keyword 关键字
     * @param limit   最多返回几个会话，0表示不限
     * @return 按会话汇总的结果，最近的在前
     */
    public synchronized List<MsgSummaryContentDTO> search(String keyword, int limit) {
        open();
        SQLiteDatabase sdb = db.dbHelper.getReadableDatabase();
        String account = ImClient.getInstance().getLoginUserId();
        String like = "%" + escapeLike(keyword) + "%";
        List<MsgSummaryContentDTO> result = new ArrayList<>();
        query(sdb, "chat_msg", "_uid", MsgSummaryContentDTO.CHAT_TYPE_FRIEND, account, like, result);
        query(sdb, "groupchat_msg", "_gid", MsgSummaryContentDTO.CHAT_TYPE_GROUP, account, like, result);
        Collections.sort(result, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        if (limit > 0 && result.size() > limit)
            return new ArrayList<>(result.subList(0, limit));
        return result;
    }

    private static void query(SQLiteDatabase sdb, String table, String idColumn, int chatType
            , String account, String like, List<MsgSummaryContentDTO> out) {
        // 每个会话一行：条数，以及最新一条匹配消息的时间、内容和指纹码
        Cursor c = sdb.rawQuery("SELECT " + idColumn + ", COUNT(*), MAX(date), text, finger_print_of_protocal"
                + " FROM " + table
                + " WHERE _acount_uid=? AND text LIKE ? ESCAPE '\\'"
                + " GROUP BY " + idColumn, new String[]{account == null ? "" : account, like});
        try {
            while (c.moveToNext()) {
                MsgSummaryContentDTO d = new MsgSummaryContentDTO();
                d.setChatType(chatType);
                d.setDataId(c.getString(0));
                d.setResultCount(c.getInt(1));
                d.setDate(c.getLong(2));
                d.setText(c.getString(3));
                d.setFp(c.getString(4));
                out.add(d);
            }
        } finally {
            c.close();
        }
    }

    /** LIKE 中的通配符按普通字符匹配 */
    static String escapeLike(String s) {
        return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * 释放本地消息库。
     */
    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
