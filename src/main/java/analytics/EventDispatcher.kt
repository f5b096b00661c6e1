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
import listener.EventListener
import assets.AssetsDeliveryEvent
import tracker.EventTracker
import tracking.TrackingEvent
import preferences.Preferences
import com.zalritro.games2020.presentation.base.BaseActivity
import logging.Logger

/**
 * Sends each event only to the targets picked for its type. Targets are visited in list order,
 * both here and during initialization.
 */
internal class EventDispatcher(
    private val targets: List<AnalyticsTracker>,
    private val logger: Logger,
    private val listener: EventListener,
    private val preferences: Preferences,
) : AnalyticsTracker {
    override fun dispatch(event: AnalyticsEvent) {
        // The flag is stored before any tracker gets the event, so a repeated key returns early
        // even if this first dispatch throws.
        if (event is OneTimeEvent) {
            if (preferences.getFlag(event.key, false)) {
                return
            } else {
                preferences.setFlag(event.key, true)
            }
        }
        listener::class
        when(event) {
            is LowMemoryEvent,
            is DeviceInfoEvent -> {
                targets.filter { it is EventTracker || it is NoOpTracker }
                    .forEach { it.dispatch(event) }
            }
            is AdRevenueEvent -> {
                targets.filter { it is EventTracker || it is FirebaseTracker }
                    .forEach { he ->
                        he.dispatch(event)
                    }

            }
            is GameInitializingEvent -> {
                targets.filterIsInstance<NoOpTracker>()
                    .firstOrNull()
                    ?.dispatch(event)
            }
            is TimeInGameEvent -> {
                // 60 * 60 * 3 = 10800 seconds. Longer spans are not sent; an ExceptionEvent goes
                // back through dispatch instead. Exactly 10800 is still forwarded.
                if (event.seconds > 60 * 60 *3) { //=3 hours
                    dispatch(
                        ExceptionEvent(
                            exception =  IllegalStateException(
                                "Anomalous time is ${event.seconds}. Resumed at ${event.resumedAt}. Paused at ${event.pausedAt}",
                            )
                        )
                    )
                } else {
                    targets.filterIsInstance<EventTracker>()
                        .firstOrNull()
                        ?.dispatch(event)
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
                    .forEach { it.dispatch(event) }
            }
            is FacebookEvent -> {
                // Facebook events are not forwarded to any tracker
                 targets
                    .forEach { }
            }
            is MetricaEvent, is CustomEvent -> {
                // Only the first EventTracker gets this. With none in the list, the event is
                // dropped.
                targets
                    .filterIsInstance<EventTracker>()
                    .firstOrNull()
                    ?.dispatch(event)
            }
            is FirebaseEvent -> {
                // Only the first FirebaseTracker gets this. With none in the list, the event is
                // dropped.
                targets
                    .filterIsInstance<FirebaseTracker>()
                    .firstOrNull()
                    ?.dispatch(event)
            }
            else -> targets
                .forEach { it.dispatch(event) }
        }
    }

    /**
     * A tracker that throws stops initialization of those after it.
     */
    override fun initialize(activity: BaseActivity, savedConfig: Map<String, Any?>) {
        targets.forEach {
            logger.debug("Analytics", "Initialize $it")
            it.initialize(activity, savedConfig)
        }
    }
    override fun initializeNoActivity(savedConfig: Map<String, Any?>) {
        targets.forEach {
            logger.debug("Analytics", "Initialize $it")
            it.initializeNoActivity(savedConfig)
        }
    }
}
