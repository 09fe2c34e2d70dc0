package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 会话"置顶"设置：保存在本机消息库的会话提醒表（MessageDatabase 的 alarms_history.is_always_top）中，
 * 会话列表据此把置顶的会话排在前面。会话还没有提醒记录时新建一条。
 */
public class ChatPinHelper {

    private static final String TAG = ChatPinHelper.class.getSimpleName();

    /**
     * @param pinned    是否置顶
     * @param alarmType 会话类型（提醒类型）
     * @param dataId    会话id（好友uid、群id等）
     * @param title     会话名称（新建提醒记录时用）
     */
    public static void setPinned(Context context, boolean pinned, int alarmType, String dataId, String title) {
        MessageDatabase db = MessageDatabase.getInstance(context);
        try {
            SQLiteDatabase sdb = db.dbHelper.getWritableDatabase();
            String account = ImClient.getInstance().getLoginUserId();
            ContentValues v = new ContentValues();
            v.put("is_always_top", pinned ? "1" : "0");
            int n = sdb.update("alarms_history", v, "_acount_uid=? AND alarmType=? AND dataId=?"
                    , new String[]{account, String.valueOf(alarmType), dataId});
            if (n == 0) {
                v.put("_acount_uid", account);
                v.put("alarmType", String.valueOf(alarmType));
                v.put("dataId", dataId);
                v.put("title", title);
                v.put("date", System.currentTimeMillis());
                sdb.insert("alarms_history", null, v);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            db.close();
        }
    }
}
