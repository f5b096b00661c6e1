/*
 * Shows the home screen as Compose content inside an inflated layout and connects activity-scoped
 * view models to it. onCreateView inflates the layout and sets the Compose content. onViewCreated
 * then binds the view, starts two collectors on the view lifecycle scope and observes the
 * pending-download and permission-dialog streams, passing each event to HomeFragmentActions. The
 * binding exists only between onViewCreated and onDestroyView. The permission launcher is
 * registered when the fragment is constructed and reads that binding in its denial callback.
 */
package com.zalritro.games2020.presentation.gamelist.redesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialViewModel
import app.game.ui.GameListViewModel
import app.gamestate.PendingState
import app.home.HomeFragmentActions
import app.home.HomeScreenContent
import app.home.LifecycleCollector
import app.home.ObserverAdapter
import app.home.collectWhenStarted
import app.paywall.BillingViewModel
import app.ui.PermissionHandler
import com.zalritro.games2020.R
import com.zalritro.games2020.databinding.FragmentHomeBinding
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import push.PushPermissionViewModel
import ratingpopup.RatingViewModel

@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever the fragment has
     * no view; the denial callback below dereferences it with !! and throws if a result arrives
     * while it is null.
     */
    var binding: FragmentHomeBinding? = null

    val bannerViewModel: GameListViewModel by activityViewModels()

    /**
     * Kept as Lazy objects rather than delegated properties, so the activity-scoped view model is
     * only looked up when value is first read.
     */
    @JvmField
    val billingViewModelLazy = activityViewModels<BillingViewModel>()

    @JvmField
    val interstitialViewModelLazy = activityViewModels<InterstitialViewModel>()

    @JvmField
    val offlineViewModelLazy = activityViewModels<BillingViewModel>()

    val ratingViewModel: RatingViewModel by activityViewModels()

    @JvmField
    val dialogViewModel = activityViewModels<DialogViewModel>()

    val pushPermissionViewModel: PushPermissionViewModel by activityViewModels()

    /** Requests the push permission (PushPermissionHandler from API 33, else NoOpPermissionHandler). */
    @Inject
    lateinit var pushPermissionHelper: PermissionHandler

    /**
     * Registered in a field initializer, so registration happens before the fragment is started,
     * as the Activity Result API requires; a granted result does nothing here.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) pushPermissionHelper.showDeniedMessage(requireActivity(), binding!!.composeView, permissionLauncher)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)

        val composeView = rootView.findViewById<View>(R.id.composeView) as ComposeView
        // Ties disposal of the composition to the fragment's view tree lifecycle, so it is
        // released when the view is destroyed rather than when the fragment is.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val content = HomeScreenContent(this, 1)
        composeView.setContent { content.invoke(currentComposer, 0) }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be garbage collected while the fragment
        // instance itself may still exist, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated in onCreateView instead of inflating a second one.
        binding = FragmentHomeBinding.bind(view)
        // After the age and gender are given, the download-all dialog may open once by itself.
        viewLifecycleOwner.lifecycleScope.launch { collectWhenStarted() }
        // The rating dialog and the Play review, as the activity's resume decides (RatingViewModel's flows).
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollector(this@HomeFragment).collect() }
        // A game queued for download asks for the push permission with the download texts.
        bannerViewModel.gamesRepository.games.map { games -> games.any { it.gameState is PendingState } }
            .distinctUntilChanged().filter { it }.asLiveData()
            .observe(viewLifecycleOwner, ObserverAdapter({ HomeFragmentActions(this, 0).invoke(it) }, 1))
        // After the first game played the activity asks once for the push permission.
        pushPermissionViewModel.permissionDialogEvent.events.asLiveData()
            .observe(viewLifecycleOwner, ObserverAdapter({ HomeFragmentActions(this, 2).invoke(it) }, 1))
    }

    /** The Play review flow ended (TaskCompleteHandler kind 0); what the home did then was lost, so it is logged. */
    fun onTaskCompleted() {
        ratingViewModel.logger.debug("rating", "Google Play review flow completed")
    }
}
