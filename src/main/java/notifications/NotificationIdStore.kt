package notifications

import app.preferences.Preferences
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/** The id of the last push notification, kept in preferences under "notification_id"; each new one takes the next. */
@Singleton
class NotificationIdStore @Inject constructor(val preferences: Preferences) {
    val counter = AtomicInteger(preferences.getInt("notification_id", 0))
}
