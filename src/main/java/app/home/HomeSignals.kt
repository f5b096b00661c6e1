package app.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.lifecycle.viewModelScope
import app.common.emitAsync
import app.gamestate.PlayableState
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import ratingpopup.RateDialog
import ratingpopup.RateDialogChoiceListener
import ratingpopup.RateDialogSubmitListener

/**
 * The built form of app/home/HomeSignalCollector.kt (out of the build: its kind 2 is Play Core's review request
 * decompiled): kind 0, the GDPR grant, which may open the download-all dialog once; kind 1, the custom rating dialog
 * (RatingViewModel.customPopupFlow); any other kind, the Play in-app review (RatingViewModel.rateFlow). The value must
 * be Unit. The rating dialog's show and cancel are RateDialogShowListener and RateDialogCancelListener kind 0 (the
 * recovered lambdas name the same records as rateAppMayBeLater and inAppReviewDataStore, which the home lacks).
 */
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
                if (!preferences.getBoolean("download_all_dialog_shown", false)) {
                    val games = viewModel.gamesRepository.games.value
                    // The download-all dialog is offered only while some game is not downloaded yet
                    if (games.any { it.gameState !is PlayableState }) {
                        // Both checks must hold, and a missing remote flag counts as false.
                        if (viewModel.isOnline() &&
                            preferences.getBoolean("show_popup_download_all", false)
                        ) {
                            viewModel.showDownloadAllDialog.emitAsync(true, viewModel.viewModelScope)
                            // The flag is set only after the dialog is emitted. If downloads are
                            // unavailable or the remote flag is off, a later signal tries again.
                            preferences.putBoolean("download_all_dialog_shown", true)
                        }
                    }
                }
            }
            1 -> {
                val signal = value as Unit
                val context = fragment.requireContext()
                val onSubmit = FunctionDispatcher(fragment, 0)
                val dialog = RateDialog(context)

                // This must come before setContentView, because Android rejects window feature
                // requests once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.dialog_custom_rating)
                val btnSubmit = dialog.findViewById<View>(R.id.rate_us_btn_rate) as Button
                val btnOne = dialog.findViewById<View>(R.id.rate_us_star_1) as Button
                val btnTwo = dialog.findViewById<View>(R.id.rate_us_star_2) as Button
                val btnThree = dialog.findViewById<View>(R.id.rate_us_star_3) as Button
                val btnFour = dialog.findViewById<View>(R.id.rate_us_star_4) as Button
                val btnFive = dialog.findViewById<View>(R.id.rate_us_star_5) as Button
                val userMessageLayout = dialog.findViewById<View>(R.id.review_text) as TextInputLayout

                // Only the submit button gets onSubmit; the star buttons just receive the submit
                // button and message field.
                btnSubmit.setOnClickListener(RateDialogSubmitListener(onSubmit, dialog, userMessageLayout))
                // Each star button selects its rating index (0 to 4)
                val stars = listOf(btnOne, btnTwo, btnThree, btnFour, btnFive)
                stars.forEachIndexed { index, star ->
                    star.setOnClickListener(
                        RateDialogChoiceListener(btnOne, btnTwo, btnThree, btnFour, btnFive, dialog, btnSubmit, userMessageLayout, index)
                    )
                }
                // Showing records the dialog as shown; cancelling (back, outside) stores a rating of 0.
                dialog.setOnShowListener(RateDialogShowListener(fragment, 0))
                dialog.setOnCancelListener(RateDialogCancelListener(fragment, 0))
                dialog.show()
            }
            else -> {
                val signal = value as Unit
                val context = fragment.requireContext()
                // Falls back to the given context when applicationContext is null.
                val reviewContext = context.applicationContext ?: context
                // Requests the Play Store in-app review flow. Without the Play Store the task fails
                // at once, and the listener does nothing.
                val reviewManager = ReviewManagerFactory.create(reviewContext)
                @Suppress("UNCHECKED_CAST")
                val task = reviewManager.requestReviewFlow() as Task<Any?>
                task.addOnCompleteListener(InAppReviewListener(fragment, reviewManager, 0))
            }
        }
    }
}
