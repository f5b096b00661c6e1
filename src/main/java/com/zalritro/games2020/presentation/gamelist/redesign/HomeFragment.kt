package com.zalritro.games2020.presentation.gamelist.redesign

import L0.K0_2
import T6.c_2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.d0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import catalog.BannerViewModel
import catalog.FlowFilters
import com.zalritro.games2020.R
import dagger.hilt.android.flags.FragmentGetContextFix
import app.di.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import debug.DebugViewModel
import di.FragmentComponentImpl
import flows.FlowOperator
import googleplay.GooglePlayViewModel
import h0.e_2
import app.home.HomeFragmentActions
import home.HomeResultCallback
import app.home.HomeScreenContent
import app.home.LifecycleCollectCoroutine
import app.home.LifecycleCollector
import app.home.ObserverAdapter
import app.home.UiMarker
import interstitial.InterstitialViewModel
import kotlinx.coroutines.launch
import offline.OfflineViewModel
import ratingpopup.RatingViewModel
import support.HiltHelpers
import ui.ViewModelFactory

class HomeFragment : Fragment(), GeneratedComponentManager<Any> {

    var contextWrapper: FragmentContextWrapper? = null

    var disableGetContextFix = false

    @Volatile
    var componentManager: FragmentComponentManager? = null

    var binding: c_2? = null

    var viewModelFactory: ViewModelFactory? = null

    val componentLock = Any()

    var injected = false

    val gameListViewModel: RatingViewModel by activityViewModels()

    val bannerViewModel: BannerViewModel by activityViewModels()

    val interstitialViewModel: InterstitialViewModel by activityViewModels()

    val debugViewModel: DebugViewModel by activityViewModels()

    val googlePlayViewModel: GooglePlayViewModel by activityViewModels()

    val offlineViewModel: OfflineViewModel by activityViewModels()

    val activityResultLauncher = registerForActivityResult(d0_2(2), HomeResultCallback(this, 0))

    /**
     * Double-checked locking: componentManager is volatile and is created once under
     * componentLock. Later calls read it without taking the lock.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        return componentManager!!.generatedComponent()
    }

    /**
     * While detached (base context null), this returns null unless disableGetContextFix is set. In
     * that case the wrapper created earlier is returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return HiltHelpers.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * The wrapper is built once per instance. The fix flag is read from the same base context the
     * wrapper wraps.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Both onAttach overloads call this. The injected flag makes the second call a no-op, so
     * viewModelFactory is resolved once.
     */
    fun injectFragment() {
        if (!injected) {
            injected = true
            val factory =
                ((generatedComponent() as UiMarker) as FragmentComponentImpl)
                    .singletonComponent.viewModelFactoryProvider.get() as ViewModelFactory
            viewModelFactory = factory
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated through onGetLayoutInflater's clone, so it sees the Hilt wrapper
        // context.
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)

        val composeView = rootView.findViewById<ComposeView>(R.id.composeView)
        composeView.setViewCompositionStrategy(K0_2.b)
        composeView.setContent(e_2(
            -206997638, HomeScreenContent(this, 1), true))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding points at views from the destroyed view tree. Clearing it here lets them be
        // released; it is set again in the next onViewCreated.
        binding = null
    }

    /**
     * The inflater is cloned with the Hilt wrapper so every view this fragment inflates gets the
     * fragment-scoped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var inflater = super.onGetLayoutInflater(savedInstanceState)
        val wrapper = FragmentContextWrapper(inflater, this)
        val cloned = inflater.cloneInContext(wrapper)
        return cloned
    }

    /**
     * Every observer and coroutine below is tied to viewLifecycleOwner. They stop at onDestroyView
     * and are registered again when the view is recreated, so nothing is observed twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = c_2.e(view)
        val gamesFlow = bannerViewModel.gamesRepository.gamesFlow
        val ofPredicate = FlowFilters.Predicate
        // The games flow is filtered first, then mapped, and only then turned into LiveData.
        val filteredFlow = FlowOperator(gamesFlow, ofPredicate, 1)
        val mapper = FlowFilters.Mapper
        val result = FlowOperator(filteredFlow, mapper, 2).asLiveData()
        val observer = HomeFragmentActions(this, 0)
        result.observe(getViewLifecycleOwner(), ObserverAdapter(observer, 1))
        val gameListScope = getViewLifecycleOwner().lifecycleScope
        gameListScope.launch(block = LifecycleCollectCoroutine(this, null))
        val launchGameScope = getViewLifecycleOwner().lifecycleScope
        launchGameScope.launch(block = LifecycleCollector(this, null))
        val debugGamesFlow = debugViewModel.debugGames
        val debugGamesLiveData = debugGamesFlow.asLiveData()
        val debugObserver = HomeFragmentActions(this, 1)
        debugGamesLiveData.observe(
            getViewLifecycleOwner(), ObserverAdapter(debugObserver, 1))

        val googlePlayGamesFlow = googlePlayViewModel.googlePlayGames
        val googlePlayGamesLiveData = googlePlayGamesFlow.asLiveData()
        val googlePlayObserver = HomeFragmentActions(this, 2)
        googlePlayGamesLiveData.observe(
            getViewLifecycleOwner(), ObserverAdapter(googlePlayObserver, 1))
    }

    /**
     * This deprecated overload also runs on attach. The check rejects attaching to a different
     * activity than the one the existing wrapper was built for.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        HiltHelpers.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        injectFragment()
    }
}
