/*
 * Sends analytics events to Firebase. Exceptions go to Crashlytics, ad revenue becomes an ad
 * impression event, and all other events are logged by name with their data turned into a Bundle.
 * Each event is logged at info level first, and the FirebaseAnalytics instance is fetched on every
 * call. The lifecycle hooks do nothing.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.analytics.events.AdRevenueEvent
import app.analytics.events.ExceptionEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.app.Activity
import logging.Logger

internal class FirebaseTracker(
    private val appContext: Context,
    private val logger: Logger
) : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        logger.info("Analytics", "Firebase: $event")

        when (event) {
            is ExceptionEvent -> {
                FirebaseCrashlytics.getInstance().recordException(event.exception)
            }

            is AdRevenueEvent -> {
                // Platform and currency are fixed strings; source, format, unit name and revenue
                // come from the event's ad data.
                val bundle = Bundle().apply {
                    putString(FirebaseAnalytics.Param.AD_PLATFORM, "AppLovin")
                    putString(FirebaseAnalytics.Param.AD_SOURCE, event.adData.source())
                    putString(FirebaseAnalytics.Param.AD_FORMAT, event.adData.format())
                    putString(FirebaseAnalytics.Param.AD_UNIT_NAME, event.adData.unitName())
                    putString(FirebaseAnalytics.Param.CURRENCY, "USD")

                    putDouble(FirebaseAnalytics.Param.VALUE, event.adData.revenue())
                }

                FirebaseAnalytics.getInstance(appContext)
                    .logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
            }
            is FirebaseEvent -> {
                if (event.name == "firebase_log_event") {
                    // The message value becomes the event name: a missing key gives an empty name,
                    // and a non-String value gives a single space.
                    FirebaseAnalytics.getInstance(appContext)
                        .logEvent(
                            (event.data["firebase_log_event_message"] ?: "") as? String
                                ?: " ",
                            null
                        )
                } else {
                    FirebaseAnalytics.getInstance(appContext)
                        .logEvent(
                            event.name, event.data.takeIf { it.isNotEmpty() }?.toBundle()
                        )
                }
            }
            else -> {
                FirebaseAnalytics.getInstance(appContext)
                    .logEvent(
                        event.name, event.data.takeIf { it.isNotEmpty() }?.toBundle()
                    )
            }
        }
    }

    override fun onActivity(activity: Activity, savedConfig: Map<String, Any?>) {}

    override fun initialize(savedConfig: Map<String, Any?>) {}
}

/**
 * Copies each entry by its runtime type. Any other type throws, and so does a null value, which
 * fails at the !! check, so one bad entry aborts the whole log call. The result is null when
 * nothing was put.
 */
private fun Map<String, Any?>.toBundle() =
    Bundle().apply {
        this@toBundle.forEach { (key, value) ->
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalArgumentException("Unknown data type: ${value!!::class.simpleName}")
            }
        }
    }.takeIf { !it.isEmpty }
