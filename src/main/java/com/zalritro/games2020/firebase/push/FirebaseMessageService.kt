/*
 * Turns an incoming push message into one notification with custom small and large layouts and the
 * app icon as its large icon. When the message's notification info has an image URL, the image is
 * downloaded and attached as a big-picture style. The notification info and the data map are
 * filled in from rawData, only when unset, before they are read. The built notification goes under
 * a fixed id either to a shared side-channel manager, when its extras ask for that, or straight to
 * the system notification manager.
 */
package com.zalritro.games2020.firebase.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import c0.BigPictureStyle
import c0.NotificationBuilder
import c0.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.zalritro.games2020.R
import d0.ContextHolder
import java.net.HttpURLConnection
import java.net.URL
import l9.NotificationParams
import l9.RemoteMessage
import t.ArrayMap

class FirebaseMessageService: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("NOTIF", "NOTIFICATION COMMING" + remoteMessage)

            val CHANNEL_ID = "main_channel"
            // notifyID stays 1 for every message, so each new message replaces the notification
            // posted under that id instead of adding another.
            var notifyID = 1

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val name = "Notification Games Update"
                // The channel is built here but never registered with the system.
                val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            }
            val remoteViewsSmall: RemoteViews = RemoteViews(packageName, R.layout.notification_small)
            val remoteViewsLarge: RemoteViews = RemoteViews(packageName, R.layout.notification_large)

            val builder = NotificationBuilder(this, CHANNEL_ID)
            val drawable = ContextHolder.DrawableLoader.getDrawable(this, R.drawable.icon_256)
            // The drawable is drawn at its intrinsic size into an ARGB bitmap so it can be used as
            // a large icon; the !! throws if the lookup returns null.
            val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            // This icon stays unless a downloaded image decodes further down.
            builder.setLargeIcon(bitmap)
            builder.notification.icon = R.drawable.icon_256
            builder.contentView = remoteViewsSmall
            builder.bigContentView = remoteViewsLarge
            builder.setContentTitle("Custom Notification")
            builder.setContentText("Custom Text")
            // Defaults and flags are applied to the builder's own notification.
            val notif = builder.notification
            notif.defaults = -1
            notif.flags = notif.flags or 1
            builder.setAutoCancel(true)

        // notificationInfo is only built when it is unset and rawData carries notification keys,
        // so a pure data message leaves it null and nothing is downloaded.
        if (remoteMessage.notificationInfo == null
                && NotificationParams.hasNotification(remoteMessage.rawData)) {
            remoteMessage.notificationInfo = RemoteMessage.NotificationInfo(NotificationParams(remoteMessage.rawData), null)
        }

        val notificationInfo = remoteMessage.notificationInfo
        val imageUrlString = notificationInfo?.imageUrl
        val imageUri: Uri? = if (imageUrlString != null) Uri.parse(imageUrlString) else null

        var imageBitmap: Bitmap? = null

        if (imageUri != null) {
            // Collect the custom data payload, skipping the keys reserved by the messaging service.
            if (remoteMessage.dataMap == null) {
                val rawData = remoteMessage.rawData
                val dataMap = ArrayMap<String, String>()
                // Example: keys "google.sent_time", "from" and "image-url" with string values
                // leave only "image-url" in the map; non-string values are dropped whatever their
                // key.
                for (key in rawData.keySet()) {
                    val value = rawData.get(key)
                    if (value is String) {
                        if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from"
                                && key != "message_type" && key != "collapse_key") {
                            dataMap.put(key, value)
                        }
                    }
                }
                // Storing the map on the message lets later reads reuse it instead of rebuilding
                // it.
                remoteMessage.dataMap = dataMap
            }
            // The image is fetched from the data key "image-url" when present, otherwise from
            // imageUrl; if the download fails, the catch below leaves imageBitmap null.
            val imageUrl = remoteMessage.dataMap["image-url"] ?: imageUrlString
            var connection: HttpURLConnection? = null
            try {
                // The download runs synchronously inside onMessageReceived, so the notification is
                // only posted after it finishes or fails.
                connection = URL(imageUrl).openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                // decodeStream can return null for bytes it cannot decode, so imageBitmap may be
                // null even when no exception is thrown.
                imageBitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (ex: Exception) {
                Log.e("awesome", "Error in getting notification image: " + ex.localizedMessage)
                imageBitmap = null
            } finally {
                // Runs on success and on failure; connection is still null if building the URL or
                // opening it threw.
                connection?.disconnect()
            }
            val bigPictureStyle = BigPictureStyle()
            // The style is set even when the picture is null.
            bigPictureStyle.picture = imageBitmap
            bigPictureStyle.setSummaryText(null)

            builder.setStyle(bigPictureStyle)
            // Only a decoded image replaces the rasterised app icon set earlier.
            if (imageBitmap != null) builder.setLargeIcon(imageBitmap)
        }

        val notificationManager = NotificationManagerCompat(this)
        // Built after every setter above, so the layouts, the style and the final large icon are
        // all included.
        val notification1 = builder.build()
        val extras = notification1.extras

        // Missing extras or a missing "android.support.useSideChannel" key both lead to the direct
        // notify path.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // Notifications flagged for the side channel are delivered through the side channel manager.
            val task = NotificationManagerCompat.NotifyTask(packageName, notifyID, null, notification1)
            // The lock ensures the shared manager is created only once across threads; the task is
            // then posted to its handler as message 0.
            synchronized(NotificationManagerCompat.sideChannelLock) {
                if (NotificationManagerCompat.sideChannelManager == null) {
                    NotificationManagerCompat.sideChannelManager = NotificationManagerCompat.SideChannelManager(
                            applicationContext)
                }
                NotificationManagerCompat.sideChannelManager!!.handler.obtainMessage(0, task).sendToTarget()
            }

            // Cancelling id 1 in the system manager keeps the same notification from being shown
            // by both paths.
            notificationManager.notificationManager.cancel(null, notifyID)
        } else {
            notificationManager.notificationManager.notify(null, notifyID, notification1)
        }
    }
}
