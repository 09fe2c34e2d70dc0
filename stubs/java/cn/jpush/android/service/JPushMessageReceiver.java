// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by any registry): the receiver the app
// extends. onReceive turns the intents a test hands it (actions and extras of JPushInterface) into
// the callbacks below: registration, custom message, notification arrived/opened/dismissed,
// connection change.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                onRegister(context, extras.getString(JPushInterface.EXTRA_REGISTRATION_ID,
                        JPushInterface.getRegistrationID(context)));
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, extras.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED: {
                CustomMessage m = new CustomMessage();
                m.messageId = extras.getString(JPushInterface.EXTRA_MSG_ID, "");
                m.title = extras.getString(JPushInterface.EXTRA_TITLE, "");
                m.message = extras.getString(JPushInterface.EXTRA_MESSAGE, "");
                m.extra = extras.getString(JPushInterface.EXTRA_EXTRA, "{}");
                onMessage(context, m);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notification(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notification(extras));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Bundle extras) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID, "");
        m.notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        m.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "");
        m.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT, "");
        m.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA, "{}");
        return m;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    /**
     * This onReceive never calls this method or the two below it, whereas the SDK delivers
     * action-button clicks, notification-setting checks and command results to them.
     */
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
