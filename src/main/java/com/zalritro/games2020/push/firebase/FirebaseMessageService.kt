/*
 * Turns incoming push messages into notifications that open the app when tapped, and supplies the
 * service's own dependency component. onCreate builds the component once through
 * generatedComponent and creates pushManager from it before calling super, so later callbacks can
 * use pushManager. onMessageReceived needs a notification payload with both a title and a body. It
 * takes a fresh id from the id store and posts the notification only if the permission check
 * passes.
 */
package com.zalritro.games2020.push.firebase

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalritro.games2020.R
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import messaging.FirebaseMessageServiceInjector
import notifications.NotificationIdStore
import push.PushManager
import app.ui.PermissionHandler

class FirebaseMessageService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    /**
     * Volatile so that the double-checked creation in generatedComponent publishes the manager to
     * other threads fully built.
     */
    @Volatile
    var serviceComponentManager: ServiceComponentManager? = null

    lateinit var pushManager: PushManager

    val componentLock = Any()

    var injected = false

    override fun generatedComponent(): Any {
        // The first check skips the lock once the manager exists; the second, inside the lock,
        // keeps two threads from creating two managers.
        if (serviceComponentManager == null) {
            synchronized(componentLock) {
                if (serviceComponentManager == null) {
                    serviceComponentManager =
                        (ServiceComponentManager(this))
                }
            }
        }
        return serviceComponentManager!!.generatedComponent()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a notification payload, or missing a title or body, are dropped without
        // posting anything.
        val notification = remoteMessage.notification
        if (notification != null) {
            val title = notification.title
            if (title != null) {
                val text = remoteMessage.notification
                if (text != null) {
                    val message = text.body
                    if (message != null) {
                        val params = remoteMessage.data
                        val gameId = params["game_to_launch"]
                        val manager = pushManager
                        val notificationManager = NotificationManagerCompat.from(this)
                        val intent = Intent()
                        intent.setAction("com.zalritro.games2020.push_action")
                        // Limits the intent to this app's own components.
                        intent.setPackage(packageName)
                        intent.setFlags(603979776)
                        if (gameId != null) {
                            intent.putExtra("game_to_launch", gameId)
                        }
                        val idStore = manager.notificationIdStore
                        // The same id serves as the PendingIntent request code and the
                        // notification id, so each message gets its own intent and its own
                        // notification: a counter at 4 yields 5 for both and stores 5 under
                        // notification_id.
                        val notificationId = idStore.counter.incrementAndGet()
                        idStore.preferences.putInt("notification_id", notificationId)
                        val contentIntent = PendingIntent.getActivity(this, notificationId, intent, 201326592)
                        val builder = NotificationCompat.Builder(this, "com.zalritro.games2020.main_channel")
                        builder.setSmallIcon(R.drawable.ic_notification)
                        builder.setContentTitle(title)
                        builder.setContentText(message)
                        builder.setPriority(0)
                        builder.setContentIntent(contentIntent)
                        builder.setAutoCancel(true)
                        // The id is taken and stored before the permission check, so the counter
                        // advances even when nothing is posted.
                        val built = builder.build()
                        // Only posts when the notification permission check passes
                        if (manager.viewModelFactory.hasPermission(this)) {
                            notificationManager.notify(notificationId, built)
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is only logged; it is neither stored nor sent anywhere here.
        Log.d("FirebaseMessageService", "New token received")
    }

    override fun onCreate() {
        // The flag keeps dependencies from being set up twice if onCreate runs again on the same
        // instance.
        if (!injected) {
            injected = true
            val appComponentImpl =
                (generatedComponent() as FirebaseMessageServiceInjector)

            pushManager = PushManager(
                appComponentImpl.viewModelFactoryProvider.get() as PermissionHandler,
                appComponentImpl.notificationIdStoreProvider.get() as NotificationIdStore
            )
        }
        super.onCreate()
    }
}
