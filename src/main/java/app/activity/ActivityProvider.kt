package app.activity

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity in front, held weakly, and how many activities are started (the app is in the foreground while one
 * is); lifecycle.ActivityLifecycleTracker fills both in.
 */
class ActivityProvider {
    lateinit var activity: WeakReference<Activity>

    var activeActivityCount = 0

    fun currentActivity(): Activity? = activity.get()
}
