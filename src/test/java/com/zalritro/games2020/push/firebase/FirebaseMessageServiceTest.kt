package com.zalritro.games2020.push.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service as Firebase runs it: created, then handed each message's bundle. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessageServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** A notification message carries gcm.n.e=1 beside its gcm.n.* fields, as FCM delivers it. */
    private fun receive(vararg pairs: Pair<String, String>) =
        Robolectric.buildService(FirebaseMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { pairs.forEach { (k, v) -> putString(k, v) } }))

    @Test
    fun aMessageWithTitleAndBodyPostsANotificationThatOpensItsGameEachUnderTheNextId() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("gcm.n.e" to "1", "gcm.n.title" to "New level", "gcm.n.body" to "Tetris has new levels", "game_to_launch" to "tetris")
        receive("gcm.n.e" to "1", "gcm.n.title" to "Space", "gcm.n.body" to "Fly today", "game_to_launch" to "space_run")

        val first = manager.getNotification(1)
        assertEquals("New level", first.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals("Tetris has new levels", first.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals("com.zalritro.games2020.main_channel", first.channelId)
        assertEquals(2131231180, first.smallIcon.resId)
        val tap = shadowOf(first.contentIntent).savedIntent
        assertEquals("com.zalritro.games2020.push_action", tap.action)
        assertEquals("tetris", tap.getStringExtra("game_to_launch"))
        assertTrue(app.packageManager.queryIntentActivities(tap, 0).single().activityInfo.name.endsWith(".GameListActivity"))

        assertEquals("Fly today", manager.getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals("space_run", shadowOf(manager.getNotification(2).contentIntent).savedIntent.getStringExtra("game_to_launch"))
        assertEquals(2, app.getSharedPreferences(app.packageName + "_preferences", 0).getInt("notification_id", 0))
    }

    @Test
    fun dataOnlyMessagesMessagesWithoutBodyAndADeniedPermissionPostNothing() {
        receive("gcm.n.e" to "1", "gcm.n.title" to "Denied", "gcm.n.body" to "No permission yet")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("game_to_launch" to "tetris")
        receive("gcm.n.e" to "1", "gcm.n.title" to "Title only", "game_to_launch" to "tetris")
        assertEquals(0, manager.size())
    }
}
