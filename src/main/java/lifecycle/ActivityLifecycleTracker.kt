/*
 * Registered as application lifecycle callbacks, it writes into the shared ActivityProvider.
 * Resume replaces the held activity, start and stop move a counter, and the other callbacks do
 * nothing.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.activity.ActivityProvider
import java.lang.ref.WeakReference

/**
 * Keeps the resumed activity and the count of started ones in the ActivityProvider.
 */
class ActivityLifecycleTracker(private val provider: ActivityProvider) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // The activity is held weakly, so the provider never keeps a finished activity alive.
        // Pause leaves the reference set.
        provider.activity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Paired with the decrement on stop. When one activity opens another, the new one starts
        // before the old one stops, so the count briefly reads 2.
        provider.activeActivityCount++
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        provider.activeActivityCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
