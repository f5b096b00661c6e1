/*
 * Binds one PermissionHandler for the whole app, chosen by the device's API level on first
 * request.
 */
package push

import android.os.Build
import app.preferences.Preferences
import app.ui.NoOpPermissionHandler
import app.ui.PermissionHandler
import app.ui.PushPermissionHandler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The push-permission handler: the runtime permission exists from API 33; older devices need none. */
@Module
@InstallIn(SingletonComponent::class)
object PushModule {
    /**
     * From API 33 the handler receives preferences. Below that, a no-op handler is returned and
     * preferences go unused.
     */
    @Provides
    @Singleton
    fun providePermissionHandler(preferences: Preferences): PermissionHandler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) PushPermissionHandler(preferences) else NoOpPermissionHandler()
}
