// Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics), which the registry does not serve.
// Only the members the app calls; each report is recorded to Logcat under the tag "AppMetrica".
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import android.util.Log
import java.util.Currency

object AppMetrica {
    private const val TAG = "AppMetrica"

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        Log.i(TAG, "activate ${config.apiKey}")
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        Log.i(TAG, "enableActivityAutoTracking")
    }

    @JvmStatic
    fun reportEvent(eventName: String) {
        Log.i(TAG, "reportEvent $eventName")
    }

    @JvmStatic
    fun reportEvent(eventName: String, jsonValue: String?) {
        Log.i(TAG, "reportEvent $eventName $jsonValue")
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        Log.i(TAG, "reportEvent $eventName $attributes")
    }

    @JvmStatic
    fun reportRevenue(revenue: Revenue) {
        Log.i(TAG, "reportRevenue ${revenue.priceMicros} ${revenue.currency} ${revenue.productID}")
    }

    @JvmStatic
    fun reportAdRevenue(adRevenue: AdRevenue) {
        with(adRevenue) {
            Log.i(TAG, "reportAdRevenue $adRevenue $currency $adNetwork $adType $adPlacementName $precision $adUnitName")
        }
    }

    @JvmStatic
    fun reportUnhandledException(exception: Throwable) {
        Log.i(TAG, "reportUnhandledException $exception")
    }

    @JvmStatic
    fun reportError(message: String, error: Throwable?) {
        Log.i(TAG, "reportError $message $error")
    }
}

class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        /**
         * These three setters ignore their argument and return the same builder, so build()
         * carries only the API key, unlike the AppMetrica SDK, whose builder keeps each option in
         * the config it builds.
         */
        fun withRevenueAutoTrackingEnabled(enabled: Boolean) = this
        fun withAnrMonitoring(enabled: Boolean) = this
        fun withAnrMonitoringTimeout(seconds: Int) = this
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

class Revenue private constructor(val priceMicros: Long, val currency: Currency, val productID: String?) {
    class Builder internal constructor(private val priceMicros: Long, private val currency: Currency) {
        private var productID: String? = null
        fun withProductID(productID: String?) = apply { this.productID = productID }
        fun build() = Revenue(priceMicros, currency, productID)
    }

    companion object {
        @JvmStatic
        fun newBuilder(priceMicros: Long, currency: Currency) = Builder(priceMicros, currency)
    }
}

enum class AdType { INTERSTITIAL, REWARDED, BANNER }

class AdRevenue private constructor(
    val adRevenue: Double,
    val currency: Currency,
    val adNetwork: String?,
    val adType: AdType?,
    val adPlacementName: String?,
    val precision: String?,
    val adUnitName: String?,
) {
    class Builder internal constructor(private val adRevenue: Double, private val currency: Currency) {
        private var adNetwork: String? = null
        private var adType: AdType? = null
        private var adPlacementName: String? = null
        private var precision: String? = null
        private var adUnitName: String? = null
        fun withAdNetwork(adNetwork: String?) = apply { this.adNetwork = adNetwork }
        fun withAdType(adType: AdType?) = apply { this.adType = adType }
        fun withAdPlacementName(adPlacementName: String?) = apply { this.adPlacementName = adPlacementName }
        fun withPrecision(precision: String?) = apply { this.precision = precision }
        fun withAdUnitName(adUnitName: String?) = apply { this.adUnitName = adUnitName }
        fun build() = AdRevenue(adRevenue, currency, adNetwork, adType, adPlacementName, precision, adUnitName)
    }

    companion object {
        @JvmStatic
        fun newBuilder(adRevenue: Double, currency: Currency) = Builder(adRevenue, currency)
    }
}
