package messaging

import app.ui.PermissionHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import javax.inject.Provider
import notifications.NotificationIdStore

/** What FirebaseMessageService takes from its Hilt service component when it is created. */
@EntryPoint
@InstallIn(ServiceComponent::class)
interface FirebaseMessageServiceInjector {
    val viewModelFactoryProvider: Provider<PermissionHandler>
    val notificationIdStoreProvider: Provider<NotificationIdStore>
}
