/*
 * Reacts to completed tasks, with the kind number choosing the branch. In kind 0, a successful
 * review-info task on a fragment that is still attached logs a popup analytics event and may show
 * consent. It then starts the review dialog and hands that flow's completion to
 * TaskCompleteHandler. Any other kind passes the payload intent to the target receiver's
 * checkForReview.
 */
package app.home

import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Handler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.zalritro.games2020.presentation.base.BaseActivity
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import app.analytics.events.GpPopupEvent
import ratingpopup.RatingHost
import receiver.ClosableBroadcastReceiver
import review.ReviewFlow
import review.ReviewInfo
import review.ReviewResultReceiver
import reviewclient.ReceiverHolder

// Completion listener shared by several callers; [kind] selects which body runs.
class InAppReviewListener(val target: ComponentCallbacks, val payload: Any, val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                val activity = fragment.activity
                // A failed task, a detached fragment or a null result ends the branch silently,
                // with no event tracked and no dialog started.
                if (task.isSuccessful && activity != null) {
                    val reviewInfo = task.result as ReviewInfo?
                    if (reviewInfo != null) {
                        val viewModel = fragment.gameListViewModel
                        val repository = viewModel.remoteConfigRepository
                        // The two config reads pass 60 and 30 as fallbacks, and all three numbers
                        // go into the event unchanged.
                        val allTimeInGame = repository.remoteConfig.getLong("all_time_in_game", 60L)
                        val timeInGame = repository.timeInGame()
                        val timeToShowReview = repository.remoteConfig.getLong("time_to_show_gp_review", 30L)
                        viewModel.analytics.track(GpPopupEvent(allTimeInGame, timeInGame, timeToShowReview))
                        // The cast below requires every RatingHost activity to also be a
                        // BaseActivity.
                        if (activity is RatingHost) {
                            (activity as BaseActivity).showConsent()
                        }
                        // The payload must be a ReceiverHolder and the task result must also be a
                        // ReviewFlow, or these casts throw.
                        val flipHandler = payload as ReceiverHolder
                        val reviewFlow = reviewInfo as ReviewFlow
                        // Without a flow to launch the task completes at once; otherwise the Play dialog is shown.
                        val flowTask: Task<Any?> = if (reviewFlow.skipFlow) {
                            Tasks.forResult(null)
                        } else {
                            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                            intent.putExtra("confirmation_intent", reviewFlow.confirmationIntent)
                            intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                            // The flow task is this source's task, and the source is held only by
                            // the result receiver, so the flow does not finish when startActivity
                            // returns.
                            val taskCompletionSource = TaskCompletionSource<Any?>()
                            val resultReceiver = ReviewResultReceiver(flipHandler.handler as Handler, taskCompletionSource)
                            intent.putExtra("result_receiver", resultReceiver)
                            activity.startActivity(intent)
                            taskCompletionSource.task
                        }
                        // TaskCompleteHandler with kind 0 is attached in both cases, whether the
                        // flow was skipped or the dialog was started.
                        flowTask.addOnCompleteListener(TaskCompleteHandler(fragment, 0))
                    }
                }
            }
            else -> {
                val localReceiver = target as ClosableBroadcastReceiver
                localReceiver.checkForReview(payload as Intent)
            }
        }
    }
}
