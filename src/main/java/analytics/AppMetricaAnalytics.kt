/*
 * Forwards app analytics events to AppMetrica, turning each event type into an AppMetrica event
 * name plus a JSON string or attribute map, or into a revenue, ad revenue or exception report.
 * track launches a coroutine on the Default dispatcher and does all work under one mutex, so
 * events are handled one at a time. Until the companion's initialized flag is true, events are
 * held in a deque, and the first event handled after that re-submits every held event. Purchase
 * events share the companion's last clicked place and in-app type, so later purchase reports
 * reflect the clicks tracked before them.
 */
package analytics

import android.app.Activity
import android.content.Context
import app.activity.ActivityProvider
import app.activity.NamedActivity
import app.analytics.ClickedPlaceEvent
import app.analytics.InAppClickEvent
import app.analytics.PurchaseCanceledEvent
import app.analytics.RevenueEvent
import app.analytics.ShowBannerPushEvent
import app.analytics.events.AdRevenueEvent
import app.analytics.events.BugReportEvent
import app.analytics.events.DeviceInfoEvent
import app.analytics.events.ExceptionEvent
import app.analytics.events.GameClickEvent
import app.analytics.events.GpPopupEvent
import app.analytics.events.InternalEvent
import app.analytics.events.LowMemoryEvent
import app.analytics.events.MemoryStorageEvent
import app.analytics.events.NetworkEnableEvent
import app.analytics.events.RatingEvent
import app.analytics.events.ReportCountry
import app.analytics.events.SilentEvent
import app.assets.AssetsDeliveryEvent
import app.assets.ClickOnGameEvent
import app.download.DownloadStateEvent
import app.download.DownloadTypeEvent
import app.download.LevelEvent
import app.download.TimeInGameEvent
import app.googleplay.events.GooglePlayAppBannerClick
import app.googleplay.events.GooglePlayAppBannerShown
import app.googleplay.events.GooglePlayAppInstalledApp
import app.home.GameDownloadException
import logging.Logger
import app.remoteconfig.RemoteConfigEvent
import app.tracking.EventTracker
import app.ui.Icon
import io.appmetrica.analytics.AdRevenue
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import java.util.Currency
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppMetricaAnalytics(
    internal val application: Context,
    private val activityProvider: ActivityProvider,
    internal val logger: Logger,
    private val scope: CoroutineScope
) : AnalyticsTracker, EventTracker {

    /**
     * Events tracked before initialization, kept in arrival order until the first event handled
     * after initialization drains them.
     */
    private val pendingEvents = ConcurrentLinkedDeque<AnalyticsEvent>()
    /**
     * Serializes all event handling, so draining pendingEvents and reading or writing the
     * companion click values never happen in two track coroutines at once.
     */
    internal val mutex = Mutex()

    /**
     * Returns at once; the event is handled later in its own coroutine. Event types with no branch
     * below are only logged, not sent.
     */
    override fun track(event: AnalyticsEvent) {
        scope.launch(Dispatchers.Default) {
            mutex.withLock {
                // While not initialized, the event is only queued and the lock released; nothing
                // reaches AppMetrica.
                if (!initialized) {
                    logger.log("Analytics", "Yandex event sent before library was initialized. Queueing it $event")
                    pendingEvents.add(event)
                    return@withLock
                }

                // Events queued before initialization are re-submitted first
                if (pendingEvents.isNotEmpty()) {
                    // The deque is copied and then cleared so the held events are taken exactly
                    // once. track(it) only launches a new coroutine, which must wait for the mutex
                    // held here, so each re-submitted event is reported after the current one.
                    val oldEvents = pendingEvents.toList()
                    pendingEvents.clear()
                    oldEvents.forEach { track(it) }
                }

                logger.log("Analytics", "Yandex: $event")
                when (event) {
                    is ExceptionEvent -> {
                        // The exception itself is always reported; the ErrorAnalytics event is
                        // extra and sent only when the event asks for it.
                        AppMetrica.reportUnhandledException(event.exception)
                        if (event.isNeedToSendCustomEvent) {
                            val activity = activityProvider.currentActivity()
                            val activityName = when (activity) {
                                is NamedActivity -> activity.name() ?: "Unknown"
                                else -> "Unknown"
                            }
                            // Example: an IOException with message "Read failed: timeout" becomes
                            // IOException?Read_failed-_timeout; a null message yields the text
                            // null after the question mark.
                            val exception = "${event.exception::class.java.simpleName}?${event.exception.message?.replace(" ", "_")?.replace(":", "-")}"
                            val key = event.data["install_source"]
                            val mode = event.data["type"]
                            // With install_source store, type full and activity Main this gives
                            // {"store":{"full":{"Main":"IOException?Read_failed-_timeout"}}}; a
                            // missing map entry appears as null.
                            val value = "{\"$key\":{\"$mode\":{\"$activityName\":\"$exception\"}}}"
                            AppMetrica.reportEvent("ErrorAnalytics", value)
                        }
                    }

                    is LowMemoryEvent -> {
                        AppMetrica.reportEvent("LowMemoryEvent", event.customData)
                    }

                    is AdRevenueEvent -> {
                        trackAdRevenue(event)
                    }

                    is RemoteConfigEvent -> {
                        AppMetrica.reportEvent(
                            "RemoteConfig",
                            "{\"${event.key}\":\"${event.value}\"}"
                        )
                    }

                    is AssetsDeliveryEvent -> {
                        if(event is ClickOnGameEvent) {
                            AppMetrica.reportEvent(
                                "AssetsDeliveryAnalytics",
                                "{\"AssetsDeliveryAnalytics\":\"ClickOnGame\"}"
                            )
                        }
                    }

                    is ReportCountry -> {
                        AppMetrica.reportEvent(
                            "UserInfo",
                            "{\"country\":\"${event.country}\"}"
                        )
                    }

                    is DeviceInfoEvent -> {
                        AppMetrica.reportEvent(
                            "UserInfo",
                            "{\"device_id\":\"${event.deviceId}\"}"
                        )
                    }

                    is SilentEvent -> {
                        // На обоих событиях нам ничего делать не нужно,
                    }

                    is InternalEvent -> {
                    }

                    is RatingEvent -> {
                        // Example: playInGames 120, lastPlay 30, gpShow 5 and rating 4 give
                        // {"RatingEvent":{"PlayInGames120Sec_LastPlay30Sec_GPShow5Sec":"4"}}.
                        AppMetrica.reportEvent(
                            "UserInfo",
                            "{\"RatingEvent\":{" +
                                    "\"PlayInGames" + "${event.playInGames}Sec_" +
                                    "LastPlay" + "${event.lastPlay}Sec_" +
                                    "GPShow" + "${event.gpShow}Sec\":" +
                                    "\"${event.rating}\"}}"
                        )
                    }

                    is GpPopupEvent -> {
                        AppMetrica.reportEvent("ShowGPPopup")
                    }

                    is NetworkEnableEvent -> {
                        AppMetrica.reportEvent(
                            "UserInfo",
                            "{\"network_enable\":${event.isEnabled}}"
                        )
                    }

                    is GameClickEvent -> {
                        // Example: an online device clicking an Icon game with id 7 gives
                        // {"DeviceOnline":{"Icon":"7"}}; any display type other than Icon is
                        // reported as Banner.
                        AppMetrica.reportEvent(
                            "GameClick",
                            "{\"${
                                if (event.isNetworkEnabled) {
                                    "DeviceOnline"
                                } else {
                                    "DeviceOffline"
                                }
                            }\":{\"${
                                if (event.game.displayType is Icon) {
                                    "Icon"
                                } else {
                                    "Banner"
                                }
                            }\":\"${event.game.id}\"}}"
                        )
                    }

                    is LevelEvent -> {
                        AppMetrica.reportEvent(
                            "ProgressionEvent",
                            mapOf(
                                "gameEvent" to event.gameEvent.toString(),
                                "gameTitle" to event.gameTitle,
                                "gameVersion" to event.gameVersion,
                                "level" to event.level
                            )
                        )
                    }

                    is TimeInGameEvent -> {
                        AppMetrica.reportEvent(
                            "TimeInGames",
                            mapOf(
                                "gameTitle" to event.gameTitle,
                                "gameVersion" to event.gameVersion,
                                "seconds" to event.seconds
                            )
                        )
                    }

                    is ClickedPlaceEvent -> {
                        // The place is remembered for later InAppClick and PurchaseCanceled
                        // reports and is only replaced by the next ClickedPlaceEvent.
                        clickedPlace = event.place
                        AppMetrica.reportEvent(
                            "PurchaseEvent",
                            "{\"ClickedPlace\":\"${event.place}\"}"
                        )
                    }

                    is InAppClickEvent -> {
                        clickedIap = event.inAppType
                        // Keys the in-app type to the last clicked place, e.g.
                        // {"ClickedIap":{"coins_100":"shop"}}; with no earlier ClickedPlaceEvent
                        // the place is written as null.
                        AppMetrica.reportEvent(
                            "PurchaseEvent",
                            "{\"ClickedIap\":{\"${event.inAppType}\":\"${clickedPlace}\"}}"
                        )
                    }

                    is RevenueEvent -> {
                        trackRevenue(event)
                    }

                    is PurchaseCanceledEvent -> {
                        // Uses the last remembered in-app type and place, so both read null unless
                        // an InAppClickEvent and a ClickedPlaceEvent were tracked earlier in this
                        // process.
                        AppMetrica.reportEvent(
                            "PurchaseEvent",
                            "{\"Canceled\":{\"${clickedIap}\":\"${clickedPlace}\"}}"
                        )
                    }

                    is ShowBannerPushEvent -> {
                        AppMetrica.reportEvent(
                            "PurchaseEvent",
                            "{\"ShowBanner\":\"OnPushInGame\"}"
                        )
                    }

                    is BugReportEvent -> {
                        AppMetrica.reportEvent(
                            "BugReport",
                            event.data
                        )
                    }

                    is MemoryStorageEvent -> {
                        AppMetrica.reportEvent(
                            "UserInfo",
                            "{\"memory_storage\":${event.value}}"
                        )
                    }

                    is DownloadStateEvent -> {
                        AppMetrica.reportEvent(
                            "DownloadAnalytics",
                            mapOf("type" to "download_state", "value" to event.state.value)
                        )
                    }

                    is DownloadTypeEvent -> {
                        AppMetrica.reportEvent(
                            "DownloadAnalytics",
                            mapOf("type" to "download_type", "value" to event.type.value)
                        )
                    }

                    is MetricaEvent -> {
                        // Generic path: the event's own name and data are passed to AppMetrica
                        // unchanged.
                        AppMetrica.reportEvent(
                            event.name,
                            event.data
                        )
                    }

                    is GooglePlayAppBannerShown -> {
                        AppMetrica.reportEvent(
                            "SkOverlayBottomBannerMenu",
                            "{\"${event.packageName}\":\"ShowBanner\"}"
                        )
                    }

                    is GooglePlayAppBannerClick -> {
                        AppMetrica.reportEvent(
                            "SkOverlayBottomBannerMenu",
                            "{\"${event.packageName}\":\"ClickOnBanner\"}"
                        )
                    }

                    is GooglePlayAppInstalledApp -> {
                        AppMetrica.reportEvent(
                            "SkOverlayBottomBannerMenu",
                            "{\"${event.packageName}\":\"InstalledApp\"}"
                        )
                    }

                    else -> {
                        logger.log("Analytics", "(UNHANDLED) Yandex: $event")
                    }
                }
            }
        }
    }

    /**
     * Does nothing, so activity callbacks have no effect on reporting.
     */
    override fun onActivity(activity: Activity, data: Map<String, Any?>) {
    }

    override fun initialize(data: Map<String, Any?>) {
        // Returns at once. initializeYandex runs on scope's Default dispatcher.
        scope.launch(Dispatchers.Default) {
            initializeYandex(data)
        }
    }

    /**
     * Reads currency, amount and type from event.data. A missing currency becomes the text null,
     * which Currency.getInstance rejects, so an error is reported instead of revenue.
     */
    private fun trackRevenue(event: RevenueEvent) {
        val currencyFromEvent = event.data["currency"].toString()
        // Currency.getInstance throws IllegalArgumentException for codes that are not ISO 4217;
        // that case maps to null and takes the error branch.
        val currency = try {
            Currency.getInstance(currencyFromEvent)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (currency != null) {
            // Preconditions: amount must be a Long and type a String; any other value makes the
            // cast throw inside the tracking coroutine.
            val amount = event.data["amount"] as Long
            val itemTitle = event.data["type"] as String
            AppMetrica.reportRevenue(
                Revenue.newBuilder(
                    amount,
                    currency
                )
                    .withProductID(itemTitle)
                    .build()
            )
        } else {
            AppMetrica.reportError(
                "Unknown currency $currencyFromEvent",
                GameDownloadException(currencyFromEvent, 1)
            )
        }
    }

    private fun trackAdRevenue(event: AdRevenueEvent) {
        val adData = event.adData
        // Only these three type strings are mapped; any other ad type is dropped without a report
        // or a log.
        val adType = when (adData.type()) {
            "Interstitial" -> AdType.INTERSTITIAL
            "Rewarded_Video" -> AdType.REWARDED
            "Banner" -> AdType.BANNER
            else -> null
        }
        if (adType != null) {
            AppMetrica.reportAdRevenue(
                AdRevenue.newBuilder(
                    adData.amount(),
                    Currency.getInstance("USD")
                )
                    .withAdNetwork(adData.adNetwork())
                    .withAdType(adType)
                    .withAdPlacementName(adData.placementName())
                    .withPrecision(adData.precision())
                    .withAdUnitName(event.adUnitName)
                    .build()
            )
        }
    }

    /**
     * Process-wide state shared by every instance: the initialized gate read by track, and the
     * last clicked place and in-app type. This class writes the click values only while holding
     * its mutex.
     */
    companion object {
        var initialized = false
        var clickedPlace: String? = null
        var clickedIap: String? = null
    }

}
