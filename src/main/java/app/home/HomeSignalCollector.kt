/*
 * Reacts to Unit signals from home-screen flows, with kind choosing the reaction: 0 may offer the
 * download-all dialog, 1 builds and shows the rate dialog, and every other value requests an
 * in-app review. Every branch casts the emitted value to Unit, so a flow that emits anything else
 * throws. Kinds other than 0 call requireContext, which throws if the fragment is not attached
 * when a signal arrives.
 */
package app.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.download.DownloadedState
import app.util.emitIn
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import ratingpopup.RateDialog
import ratingpopup.RateDialogChoiceListener
import ratingpopup.RateDialogSubmitListener
import java.util.Locale

class HomeSignalCollector(
    val fragment: HomeFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val signal = value as Unit
                Log.d("HomeFragment", "GDPR Granted signal, calling GDPR screen closed")
                val viewModel = fragment.bannerViewModel
                val preferences = viewModel.preferences
                // The shown flag is stored only after the dialog is requested, so if any later
                // check fails, everything is checked again on the next signal.
                if (!preferences.getBoolean("download_all_dialog_shown", false)) {
                    val games = viewModel.gameList.items.value
                    // The download-all dialog is offered only while some game is not downloaded yet
                    if (games.any { it.game.downloadState !is DownloadedState }) {
                        if (viewModel.downloadAvailability.isAvailable.value &&
                            viewModel.remoteConfig.flags.getBoolean("show_popup_download_all", false)
                        ) {
                            // Example: the flag is unset, one of three games is not in
                            // DownloadedState, and availability and the remote flag are both true.
                            // The dialog is requested and the flag is stored, so later signals
                            // stop at the first check.
                            emitIn(viewModel.showDownloadAllDialog, true, viewModel.viewModelScope)
                            preferences.putBoolean("download_all_dialog_shown", true)
                        }
                    }
                }
            }
            1 -> {
                val signal = value as Unit
                val context = fragment.requireContext()
                val onSubmit = HomeActionCallback(fragment, 0)
                val dialog = RateDialog(context)

                // Android requires the feature to be requested before setContentView. The
                // transparent background leaves only the layout's own drawing visible.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(2131558566)
                // Each lookup is cast straight to Button or TextInputLayout, so a layout that
                // lacks one of these ids, or holds another view type there, throws before the
                // dialog is shown.
                val btnSubmit = dialog.findViewById<View>(2131362359) as Button
                val btnOne = dialog.findViewById<View>(2131362360) as Button
                val btnTwo = dialog.findViewById<View>(2131362361) as Button
                val btnThree = dialog.findViewById<View>(2131362362) as Button
                val btnFour = dialog.findViewById<View>(2131362363) as Button
                val btnFive = dialog.findViewById<View>(2131362364) as Button
                val userMessageLayout = dialog.findViewById<View>(2131362375) as TextInputLayout

                // Only the submit listener gets the submit callback; the star listeners never
                // receive it.
                btnSubmit.setOnClickListener(RateDialogSubmitListener(onSubmit, dialog, userMessageLayout))
                // Each star button selects its rating index (0 to 4)
                btnOne.setOnClickListener(
                    RateDialogChoiceListener(
                        btnOne, btnTwo, btnThree,
                        btnFour, btnFive, dialog, btnSubmit, userMessageLayout,
                        0
                    )
                )

                // Every choice listener receives the same eight views and differs only in its
                // trailing index, so any change to the view set touches all five constructions.
                btnTwo.setOnClickListener(
                    RateDialogChoiceListener(
                        btnOne, btnTwo, btnThree,
                        btnFour, btnFive, dialog, btnSubmit, userMessageLayout,
                        1
                    )
                )

                btnThree.setOnClickListener(
                    RateDialogChoiceListener(
                        btnOne, btnTwo, btnThree,
                        btnFour, btnFive, dialog, btnSubmit, userMessageLayout,
                        2
                    )
                )

                btnFour.setOnClickListener(
                    RateDialogChoiceListener(
                        btnOne, btnTwo, btnThree,
                        btnFour, btnFive, dialog, btnSubmit, userMessageLayout,
                        3
                    )
                )

                btnFive.setOnClickListener(
                    RateDialogChoiceListener(
                        btnOne, btnTwo, btnThree,
                        btnFour, btnFive, dialog, btnSubmit, userMessageLayout,
                        4
                    )
                )

                // The listeners are attached before show() so the show callback fires for this
                // display. Showing calls rateAppMayBeLater and updates the data store, while
                // cancelling only calls rateAppMayBeLater.
                dialog.setOnShowListener {
                    fragment.rateAppMayBeLater()
                    fragment.inAppReviewDataStore.updateRateDialogShown()
                }

                dialog.setOnCancelListener {
                    fragment.rateAppMayBeLater()
                }
                dialog.show()
            }
            else -> {
                // Every kind other than 0 and 1 takes this branch.
                val signal = value as Unit
                val host: Fragment = fragment
                val context = host.requireContext()
                val reviewContext = context.applicationContext ?: context
                // Requests the Play Store in-app review flow
                val reviewManager = Q.t_2(P5.f_2(reviewContext))
                val reviewClient = reviewManager.b as P5.f_2
                val logger = P5.f_2.c
                logger.k("requestInAppReview (%s)", reviewClient.b)
                val reviewService = reviewClient.a
                val task: Task<Any?>
                // With no service, nothing is posted and the task is created already failed with
                // status -1. The error is logged only when PlayCore is loggable at level 6,
                // Log.ERROR.
                if (reviewService == null) {
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e(
                            "PlayCore",
                            M5.o_2.m(logger.a, "Play Store app is either not installed or not the official version")
                        )
                    }
                    val errorMessages = R5.a_2.a
                    // The text is "Review Error(-1): " followed by the mapped description and its
                    // reference suffix when -1 is a key of the message map, and by nothing
                    // otherwise.
                    val message = String.format(
                        Locale.getDefault(),
                        "Review Error(%d): %s",
                        -1,
                        if (!errorMessages.containsKey(-1)) {
                            ""
                        } else {
                            (errorMessages[-1] as String) +
                                " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                (R5.a_2.b[-1] as String) + ")"
                        }
                    )
                    task = Tasks.forException(L5.a_2(Status(-1, message)))
                } else {
                    // The request is posted through reviewService.a() with a TaskCompletionSource,
                    // whose task completes only when the posted work sets a result or an error.
                    val source = TaskCompletionSource<Any?>()
                    reviewService.a().post(
                        Q5.f_2(reviewService, source, source, P5.d_2(reviewClient, source, source))
                    )
                    task = source.task
                }
                // Both branches reach this listener, so it receives already-failed and posted
                // tasks alike, together with the review manager built above.
                task.addOnCompleteListener(HomeTaskListener(host, reviewManager, 0))
            }
        }
    }

}
