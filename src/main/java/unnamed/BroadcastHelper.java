/*
 * Sends and receives three in-app broadcast actions. Each register method binds the receiver to
 * one action through registerFor. Both unregister methods share unregisterFor and undo a
 * registration for any action. Senders address the intent to this app's package, and on Android 13
 * and later receivers are registered as not exported, so other apps can neither receive nor send
 * these actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * 聊天界面用的应用内广播：位置预览图保存完成、消息撤回送达、好友备注更新。
 */
public class BroadcastHelper {
    private static final String TAG = BroadcastHelper.class.getSimpleName();

    /** 位置消息的地图预览图已保存（extra "fname"） */
    public static final String ACTION_PREVIEW_FILE_SAVED = "com.mivator.channel.app.im.action.PREVIEW_FILE_SAVED";
    /** 消息撤回指令已送达（extra "fp_for_revoke_cmd"、"fp_for_message"） */
    public static final String ACTION_REVOKE_DELIVERED = "com.mivator.channel.app.im.action.REVOKE_DELIVERED";
    /** 好友备注已修改（extra "friend_uid"、"friend_nickname_with_remark"） */
    public static final String ACTION_FRIEND_REMARK_UPDATED = "com.mivator.channel.app.im.action.FRIEND_REMARK_UPDATED";

    /** 登记位置预览图保存完成的接收器 */
    public static void register(Context context, BroadcastReceiver receiver) {
        // The receiver stays registered until unregister or unregisterOnce is called with it.
        registerFor(context, receiver, ACTION_PREVIEW_FILE_SAVED);
    }

    /** 登记消息撤回送达的接收器 */
    public static void registerOnce(Context context, BroadcastReceiver receiver) {
        // Like the other two, this binds the receiver to a single action; nothing removes it
        // automatically after delivery.
        registerFor(context, receiver, ACTION_REVOKE_DELIVERED);
    }

    /** 登记好友备注更新的接收器 */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        registerFor(context, receiver, ACTION_FRIEND_REMARK_UPDATED);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        unregisterFor(context, receiver);
    }

    public static void unregisterOnce(Context context, BroadcastReceiver receiver) {
        // Identical to unregister; either works for a receiver from any of the three register
        // methods.
        unregisterFor(context, receiver);
    }

    /** 通知聊天界面：位置预览图fileName已保存 */
    public static void sendPreviewFileBroadcast(Context context, String fileName) {
        Intent intent = new Intent(ACTION_PREVIEW_FILE_SAVED);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("fname", fileName);
        // sendBroadcast returns at once; receivers run later on their own thread, normally the
        // main thread.
        context.sendBroadcast(intent);
    }

    /** 通知聊天界面：撤回指令fpForRevokeCmd（撤回消息fpForMessage）已送达 */
    public static void sendRevokeBroadcast(Context context, String fpForRevokeCmd, String fpForMessage) {
        Intent intent = new Intent(ACTION_REVOKE_DELIVERED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("fp_for_revoke_cmd", fpForRevokeCmd);
        intent.putExtra("fp_for_message", fpForMessage);
        context.sendBroadcast(intent);
    }

    private static void registerFor(Context context, BroadcastReceiver receiver, String action) {
        // A null receiver is ignored rather than passed on to Context.
        if (receiver == null) return;
        IntentFilter filter = new IntentFilter(action);
        // API 33 is Android 13, the first level with the flags overload; RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static void unregisterFor(Context context, BroadcastReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "接收器未登记：" + e.getMessage());
        }
    }
}
