/*
 * Registers the app's video, message and operation notification channels, with IDs built from the
 * package name. createChannels acts only when Build.BRAND contains the brand name it checks and
 * the API level is 26 or higher; createChannel checks the API level again and registers each
 * channel at high importance.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannels {

    /**
     * IDs are computed when the object first initializes, so AppConfig must already be able to
     * supply the package name by then.
     */
    private var videoChannelId: String = AppConfig.getInstance().getPackageName() + ".videoChannelID"
    private var videoChannelName: String = "音视频通话通知"

    //聊天
    private var messageChannelId: String = AppConfig.getInstance().getPackageName() + ".messageChannelID"
    private var messageChannelName: String = "聊天信息通知"

    //运营消息推送
    private var operationChannelId: String = AppConfig.getInstance().getPackageName() + ".operationChannelID"
    private var operationChannelName: String = "运营消息通知"

    fun createChannel(
        notificationManager: NotificationManager,
        id: String?,
        name: String?,
        description: String?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created at default importance and raised to high before registration, because the
            // system ignores importance changes an app makes after the channel exists.
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.importance = NotificationManager.IMPORTANCE_HIGH
            channel.setDescription(description)
            // Registering an ID that already exists only updates its name and description, so
            // calling this again does not duplicate channels.
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createChannels(context: Context) {
        // Any other brand returns here and gets no channels from this method.
        if (!Build.BRAND.contains("OPPO")) {
            return
        }
        // Channels exist only from API 26; older versions skip creation entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel.
            val notificationManager: NotificationManager =
                context.getSystemService(NotificationManager::class.java)

            createChannel(
                notificationManager,
                videoChannelId,
                videoChannelName,
                "工作站的音视频通知"
            )
            createChannel(
                notificationManager,
                messageChannelId,
                messageChannelName,
                "工作站的音视频通知"
            )

            createChannel(notificationManager, operationChannelId, operationChannelName, "运营消息通知")
        }
    }

}
