package app.home

import android.content.ComponentCallbacks
import app.analytics.events.GpPopupEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

/**
 * The app's kind of InAppReviewListener.kt, an R8-merged group whose other kind is Play Core library code (it stays
 * out of the build, as its kind 0 holds Play Core's launchReviewFlow decompiled): kind 0, the home's review request
 * (HomeSignalCollector kind 2) completed, with the fragment as target and the review manager as payload. A failed
 * request (no Play Store) does nothing; a granted one tracks GpPopupEvent and launches the Play review flow, whose end
 * goes to TaskCompleteHandler kind 0. The view model is the home's RatingViewModel.
 */
class InAppReviewListener(val target: ComponentCallbacks, val payload: Any, val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                val activity = fragment.activity
                // Nothing happens when the review request failed or the fragment has no activity,
                // because the dialog is started from that activity.
                if (task.isSuccessful && activity != null) {
                    val reviewInfo = task.result as ReviewInfo?
                    if (reviewInfo != null) {
                        val viewModel = fragment.ratingViewModel
                        val repository = viewModel.remoteConfig
                        // The defaults of 60 and 30 apply only when remote config holds no value
                        // for the key.
                        val allTimeInGame = repository.preferences.getLong("all_time_in_game", 60L)
                        val timeInGame = repository.getLastTimeInGame()
                        val timeToShowReview = repository.preferences.getLong("time_to_show_gp_review", 30L)
                        // The event is tracked before the flow starts, so it is sent even if the
                        // dialog is later skipped or never completes.
                        viewModel.analytics.track(GpPopupEvent(allTimeInGame, timeInGame, timeToShowReview))
                        // V2's screens (RatingHost) showed the ad consent form here; V3's home is not one.
                        val reviewManager = payload as ReviewManager
                        @Suppress("UNCHECKED_CAST")
                        val flowTask = reviewManager.launchReviewFlow(activity, reviewInfo) as Task<Any?>
                        flowTask.addOnCompleteListener(TaskCompleteHandler(fragment, 0))
                    }
                }
            }
            else -> throw IllegalArgumentException("InAppReviewListener kind $kind is library code")
        }
    }
}
