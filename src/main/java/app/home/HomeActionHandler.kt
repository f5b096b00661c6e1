/*
 * Maps one integer kind, fixed when the handler is built, to one home-screen action run on each
 * invoke. Kinds 0 to 2 start the lifetime, monthly or annual purchase through the billing view
 * model. Kind 3 shows a HomeDialog, and kind 4 shares the app text. Kinds 5 and 6 check
 * leaderboard authentication with different callbacks, and any other value closes the activity.
 * Every branch except 5 and 6 calls requireActivity, which throws if the fragment is not attached.
 */
package app.home

import android.app.Activity
import app.paywall.BillingViewModel
import app.dialog.HomeDialog
import app.game.ui.ViewModelCallback
import app.util.shareText
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

class HomeActionHandler(private val homeFragment: HomeFragment, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val viewModel = homeFragment.billingViewModelLazy.value as BillingViewModel
                val activity = homeFragment.requireActivity()
                viewModel.purchaseLifetime(activity)
            }
            1 -> {
                val viewModel = homeFragment.billingViewModelLazy.value as BillingViewModel
                val activity = homeFragment.requireActivity()
                viewModel.purchaseMonthly(activity)
            }
            2 -> {
                val viewModel = homeFragment.billingViewModelLazy.value as BillingViewModel
                val activity = homeFragment.requireActivity()
                viewModel.purchaseAnnual(activity)
            }
            3 -> {
                val activity = homeFragment.requireActivity()
                val dialog = HomeDialog(activity)
                dialog.show()
            }
            4 -> {
                val activity = homeFragment.requireActivity()
                val message = homeFragment.getString(R.string.share_app_text)
                shareText(activity, message)
            }
            5 -> {
                val viewModel = homeFragment.bannerViewModel
                // Callback kind 0 runs on success and kind 5 on failure; branch 6 uses kinds 7 and
                // 8 with the same leaderboard manager.
                val onSuccess = ViewModelCallback(viewModel, 0)
                val onFailure = ViewModelCallback(viewModel, 5)
                val manager = viewModel.leaderboardManager
                manager.checkAuthenticated(onSuccess, onFailure)
            }
            6 -> {
                val viewModel = homeFragment.bannerViewModel
                val onSuccess = ViewModelCallback(viewModel, 7)
                val onFailure = ViewModelCallback(viewModel, 8)
                val manager = viewModel.leaderboardManager
                manager.checkAuthenticated(onSuccess, onFailure)
            }
            else -> {
                // Any kind outside 0 to 6, negatives included, lands here; finish runs first, then
                // moveTaskToBack(true) sends the whole task to the background.
                val activity: Activity = homeFragment.requireActivity()
                activity.finish()
                activity.moveTaskToBack(true)
            }
        }
    }
}
