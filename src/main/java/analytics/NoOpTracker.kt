/*
 * Tracker whose track, onActivity and initialize all do nothing; events routed here are discarded.
 */
package analytics

import android.app.Activity

internal class NoOpTracker : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {

    }

    override fun onActivity(activity: Activity, savedConfig: Map<String, Any?>) {

    }

    override fun initialize(savedConfig: Map<String, Any?>) {

    }
}
