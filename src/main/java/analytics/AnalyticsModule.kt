/*
 * Hilt singleton bindings that build the analytics graph. They supply an activity provider fed by
 * lifecycle callbacks, a logger, three trackers and the dispatcher that combines them. Each
 * provider runs once per singleton component, so the lifecycle callbacks are registered only once.
 */
package analytics

import android.app.Application
import android.content.Context
import app.activity.ActivityProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.lang.ref.WeakReference
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import lifecycle.ActivityLifecycleTracker
import logging.CompositeLogger
import logging.ConsoleLogger
import logging.Logger
import app.preferences.Preferences
import tracking.AnalyticsConfig

/**
 * The app's analytics: EventDispatcher over the AppMetrica, Firebase and no-op trackers, in that order.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object AnalyticsModule {

    @Provides
    @Singleton
    fun provideActivityProvider(application: Application): ActivityProvider = ActivityProvider().apply {
        // Starts as an empty reference, so readers must allow for a null activity.
        activity = WeakReference(null)
        // The tracker is given this provider and registered for the application's activity
        // callbacks.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
    }

    @Provides
    @Singleton
    fun provideLogger(): Logger = CompositeLogger(setOf(ConsoleLogger()))

    @Provides
    @Singleton
    fun provideAppMetricaTracker(
        @ApplicationContext context: Context,
        activityProvider: ActivityProvider,
        logger: Logger,
        scope: CoroutineScope,
    ) = AppMetricaAnalytics(context, activityProvider, logger, scope)

    @Provides
    @Singleton
    fun provideFirebaseTracker(@ApplicationContext context: Context, logger: Logger) = FirebaseTracker(context, logger)

    @Provides
    @Singleton
    fun provideNoOpTracker() = NoOpTracker()

    @Provides
    @Singleton
    fun provideAnalytics(
        appMetrica: AppMetricaAnalytics,
        firebase: FirebaseTracker,
        noOp: NoOpTracker,
        logger: Logger,
        config: AnalyticsConfig,
        preferences: Preferences,
    ): AnalyticsTracker = EventDispatcher(listOf(appMetrica, firebase, noOp), logger, config, preferences)
}
