/*
 * Activates AppMetrica under the shared mutex with the key from savedConfig, enabling revenue auto
 * tracking and ANR monitoring, then sets the initialized flag.
 */
package analytics

import android.app.Application
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import kotlinx.coroutines.sync.withLock

internal suspend fun AppMetricaAnalytics.initializeYandex(savedConfig: Map<String, Any?>) {
    mutex.withLock {
        with(application) {
            logger.debug("Analytics", "Initialize YandexAnalytics...")
            // Throws if the key is missing or is not a String, leaving initialized unset.
            val config = AppMetricaConfig.newConfigBuilder(savedConfig["YANDEX_APP_KEY"]!! as String)
                .withRevenueAutoTrackingEnabled(true)
                .withAnrMonitoring(true)
                .withAnrMonitoringTimeout(7)
                .build()
            AppMetrica.activate(this, config)
            // The cast throws if application is not an Application.
            AppMetrica.enableActivityAutoTracking(this as Application)

            AppMetricaAnalytics.initialized = true
            logger.debug("Analytics", "YandexAnalytics initialized")
        }
    }
}
