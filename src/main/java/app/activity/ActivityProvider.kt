package app.activity

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity in front, held weakly; lifecycle.ActivityLifecycleTracker fills it in.
 */
class ActivityProvider {
    lateinit var activity: WeakReference<Activity>

    fun currentActivity(): Activity? = activity.get()
}
