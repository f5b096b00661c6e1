package push

import app.ui.PermissionHandler
import notifications.NotificationIdStore

/** What the push service needs to post a notification: the permission check and the next notification id. */
class PushManager(
    val viewModelFactory: PermissionHandler,
    val notificationIdStore: NotificationIdStore,
)
