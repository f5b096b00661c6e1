package analytics

import android.app.Activity

/**
 * One tracker of analytics events. EventDispatcher joins the app's trackers behind this interface.
 */
interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)

    fun initialize(data: Map<String, Any?>)

    fun onActivity(activity: Activity, data: Map<String, Any?>)
}
