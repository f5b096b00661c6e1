/*
 * Routes each analytics event to a subset of the wrapped trackers, chosen by the event's type, and
 * passes lifecycle calls to all of them. track first drops any OneTimeEvent whose key is already
 * set in preferences. A when on the event's type then picks the receivers: some types go to every
 * matching tracker, some only to the first match, and unlisted types go to all targets. A
 * TimeInGameEvent with too long a span is turned into an ExceptionEvent and fed back through
 * track.
 */
package analytics

import app.analytics.ClickedPlaceEvent
import app.analytics.InAppClickEvent
import app.analytics.PurchaseCanceledEvent
import app.analytics.RevenueEvent
import app.analytics.ShowBannerPushEvent
import app.analytics.events.AdRevenueEvent
import app.analytics.events.DeviceInfoEvent
import app.analytics.events.ExceptionEvent
import app.analytics.events.GameInitializingEvent
import app.analytics.events.LowMemoryEvent
import app.download.TimeInGameEvent
import tracking.AnalyticsConfig
import app.assets.AssetsDeliveryEvent
import app.tracking.EventTracker
import tracking.TrackingEvent
import app.preferences.Preferences
import android.app.Activity
import logging.Logger

internal class EventDispatcher(
    private val targets: List<AnalyticsTracker>,
    private val logger: Logger,
    private val listener: AnalyticsConfig,
    private val preferences: Preferences,
) : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        if (event is OneTimeEvent) {
            // The flag is written before any tracker runs, so a one-time event whose delivery
            // fails is still marked as sent and is never retried.
            if (preferences.getBoolean(event.key, false)) {
                return
            } else {
                preferences.putBoolean(event.key, true)
            }
        }
        listener::class
        when(event) {
            is LowMemoryEvent,
            is DeviceInfoEvent -> {
                // Every target that is either kind receives the event, in list order.
                targets.filter { it is EventTracker || it is NoOpTracker }
                    .forEach { it.track(event) }
            }
            is AdRevenueEvent -> {
                targets.filter { it is EventTracker || it is FirebaseTracker }
                    .forEach { he ->
                        he.track(event)
                    }

            }
            is GameInitializingEvent -> {
                targets.filterIsInstance<NoOpTracker>()
                    .firstOrNull()
                    ?.track(event)
            }
            is TimeInGameEvent -> {
                // 60 * 60 * 3 = 10800 seconds. Longer spans are not sent; an ExceptionEvent goes
                // back through track instead. Exactly 10800 is still forwarded.
                if (event.seconds > 60 * 60 *3) { //=3 hours
                    // Re-entering track routes the ExceptionEvent by its own type; the original
                    // time event is dropped.
                    track(
                        ExceptionEvent(
                            exception =  IllegalStateException(
                                "Anomalous time is ${event.seconds}. Resumed at ${event.resumedAt}. Paused at ${event.pausedAt}",
                            )
                        )
                    )
                } else {
                    // Only the first EventTracker in the list gets it, unlike the branch below,
                    // which sends to every EventTracker.
                    targets.filterIsInstance<EventTracker>()
                        .firstOrNull()
                        ?.track(event)
                }
            }
            is ClickedPlaceEvent,
            is InAppClickEvent,
            is RevenueEvent,
            is PurchaseCanceledEvent,
            is ShowBannerPushEvent,
            is TrackingEvent,
            is AssetsDeliveryEvent -> {
                targets
                    .filterIsInstance<EventTracker>()
                    .forEach { it.track(event) }
            }
            is FacebookEvent -> {
                // Facebook events are not forwarded to any tracker
                 targets
                    .forEach { }
            }
            is MetricaEvent, is CustomEvent -> {
                targets
                    .filterIsInstance<EventTracker>()
                    .firstOrNull()
                    ?.track(event)
            }
            is FirebaseEvent -> {
                // A FirebaseEvent is dropped without notice when targets holds no FirebaseTracker.
                targets
                    .filterIsInstance<FirebaseTracker>()
                    .firstOrNull()
                    ?.track(event)
            }
            else -> targets
                .forEach { it.track(event) }
        }
    }

    override fun onActivity(activity: Activity, savedConfig: Map<String, Any?>) {
        // Calls run in the order of targets, and an exception from one tracker stops the trackers
        // after it.
        targets.forEach {
            logger.debug("Analytics", "Initialize $it")
            it.onActivity(activity, savedConfig)
        }
    }
    override fun initialize(savedConfig: Map<String, Any?>) {
        targets.forEach {
            logger.debug("Analytics", "Initialize $it")
            it.initialize(savedConfig)
        }
    }
}
