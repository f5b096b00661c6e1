package com.zalritro.games2020.presentation.game

import analytics.AnalyticsTracker
import analytics.CustomEvent
import android.app.ActivityManager
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.ShowBannerPushEvent
import app.analytics.events.LowMemoryEvent
import app.bugreport.BugReportViewModel
import app.bugreport.emitValueCoroutine
import app.ads.result.AdResultLoading
import app.game.AdEventCollector
import app.game.BugReportForm
import app.game.FinishEventCollector
import app.game.GameViewModel
import app.game.OnBackPressedReference
import app.home.ActivityClickListener
import app.home.ObserverAdapter
import app.util.showToast
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import push.PushPermissionViewModel

/**
 * The built form of GameActivity.kt (kept beside it as recovered): the game screen, which the home starts with the
 * extras "game" and "game_launch_source". It holds GameFragment (the game's WebView and controls) and, over it, the
 * no-ads banner, and the bug-report form (BugReportForm) that the controls' bug-report button opens. Its rewarded
 * ad (GameActivityHandler kind 3) is written here; its ad-state observer (kind 4) and ad banner collector call members
 * the ad manager does not have.
 */
@AndroidEntryPoint(BaseActivity::class)
class GameActivity : Hilt_GameActivity() {

    private lateinit var root: ConstraintLayout

    private lateinit var overlay: ConstraintLayout

    private var activityManager: ActivityManager? = null

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var analytics: AnalyticsTracker

    override val viewModel: GameViewModel by viewModels()
    private val pushViewModel: PushPermissionViewModel by viewModels()

    /** The bug-report form's view model. */
    val mainViewModel: BugReportViewModel by viewModels()

    /** The bug-report form's screenshot picker: the picked image's content URI becomes the form's screenshot. */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) mainViewModel.viewModelScope.launch { emitValueCoroutine(mainViewModel, uri.toString()) }
    }

    private val memoryInfo = ActivityManager.MemoryInfo()
    val handler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()

    /** The exit dialog of the system back: leaving goes the way of the controls' back. */
    lateinit var exitDialog: AlertDialog

    /** The view model, under the name the screen's collectors use. */
    val gameViewModel: GameViewModel
        get() = viewModel

    /** The game's interstitial, which the ad-trigger collector shows. */
    val gameInterstitialAd
        get() = viewModel.getAdTracker()

    override val screenName: String
        get() = viewModel.gameFlow.value.id

    // Inflates the layout and fails if a required child view is missing.
    override fun inflateBinding() {
        // Inflated with no parent, so the root's layout params are applied only when
        // setContentView attaches it in onCreate.
        val view = layoutInflater.inflate(R.layout.game_activity, null, false)
        val layout = view as ConstraintLayout
        // id always holds the view being checked, so the thrown message names the first required
        // child that was not found.
        var id = R.id.game_fragment
        if ((view.findViewById<View>(R.id.game_fragment) as FragmentContainerView?) != null) {
            id = R.id.push_banner
            val banner = view.findViewById<View>(R.id.push_banner) as ConstraintLayout?
            if (banner != null) {
                id = R.id.push_banner_icon
                if ((view.findViewById<View>(R.id.push_banner_icon) as ImageView?) != null) {
                    id = R.id.push_banner_text
                    if ((view.findViewById<View>(R.id.push_banner_text) as TextView?) != null) {
                        root = layout
                        overlay = banner
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** The no-ads banner over the game. */
    val rootLayout: ConstraintLayout
        get() = overlay

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(root)

        activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        // From API 30 the bars are hidden through WindowInsetsController, and a swipe shows them
        // only for a moment. Older versions use the systemUiVisibility flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            if (window.insetsController != null) {
                window.insetsController!!.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                window.insetsController!!.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        rootLayout.setOnClickListener(ActivityClickListener(this, 1))

        // The system back asks first; leaving goes back to the game list (after the back
        // interstitial, when one is shown).
        val leave = OnBackPressedReference(viewModel)
        exitDialog = AlertDialog.Builder(this)
            .setMessage(R.string.exit_game_question)
            .setPositiveButton(R.string.exit_game_yes) { _, _ -> leave() }
            .setNegativeButton(R.string.exit_game_no, null)
            .create()
        onBackPressedDispatcher.addCallback(this) { exitDialog.show() }

        // The view model's messages are string resources, shown as toasts.
        viewModel.messageEvents.asLiveData().observe(this, ObserverAdapter({ showToast(this, getString(it as Int)) }, 2))

        disposables.add(viewModel.noAdsController.showNoAdsSignal.filter { it }.subscribe { showNoAdsBanner() })

        // Jobs in lifecycleScope are cancelled when the activity is destroyed, so no collector
        // outlives it.
        lifecycleScope.launch(Dispatchers.Main) { FinishEventCollector(this@GameActivity).collect() }
        lifecycleScope.launch(Dispatchers.Main) { AdEventCollector(this@GameActivity).collect() }

        // The bug-report button opens the form; the form's messages are string resources, shown as toasts.
        lifecycleScope.launch { viewModel.levelLoadEvents.collect { BugReportForm(this@GameActivity).show() } }
        mainViewModel.messageEvents.asLiveData().observe(this, ObserverAdapter({ showToast(this, getString(it as Int)) }, 2))

        // Whether an interstitial is ready, which the timer asks before telling the page setReadyToShowAds.
        viewModel.adStatusProvider = { adManager.getInterstitialState(this) }
        // The page asked for a rewarded video.
        lifecycleScope.launch { viewModel.rewardedEvent.events.collect { showRewardedAd() } }
    }

    /** Shows the rewarded video; one still loading is told as a message, at most every 3 seconds. */
    private fun showRewardedAd() {
        val result = adManager.showRewardedAd(this)
        val vm = viewModel
        if (result is AdResultLoading) {
            val now = System.currentTimeMillis()
            if (now - vm.startTime >= 3000L) {
                vm.startTime = now
                vm.showMessage(if (vm.isOnline()) R.string.rewarded_video_loading else R.string.rewarded_video_offline)
            }
        } else {
            vm.logger.log("GameViewModel", "Rewarded return: result=$result, type=${result::class.simpleName}")
        }
    }

    /** Shows the no-ads banner; it goes away by itself after 8 seconds, or opens the purchase when tapped. */
    private fun showNoAdsBanner() {
        logger.log("BillingTag", "showNoAdsDialogSignal: received signal")
        rootLayout.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_and_translate)
        rootLayout.startAnimation(anim)
        // The banner is taken away from the handler 8_000 ms after posting, unless a tap dropped
        // the callback first.
        handler.postDelayed({ showNoAdsDialog() }, 8_000L)
        analytics.track(ShowBannerPushEvent())
    }

    /** The end of the banner's time: it goes. */
    fun showNoAdsDialog() {
        rootLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Marks that a game has been played. GameListActivity reads this flag before it asks for
        // push permission.
        pushViewModel.preferences.putBoolean("game_was_played_push", true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        // Drops anything still posted to the main-thread handler, so no queued work runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        disposables.clear()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // If activityManager is still null, memoryInfo is not refreshed and keeps its earlier
        // values.
        activityManager?.getMemoryInfo(memoryInfo)
        val lowMemory = memoryInfo.lowMemory
        // 0x100000 is 1,048,576 bytes. For example, 3,221,225,472 available bytes give 3072 MB,
        // and integer division drops any remainder. (How memory.MemoryStatus described the two was lost.)
        val memoryInMB = memoryInfo.availMem / 0x100000
        val value = "{\"availMemMb\": $memoryInMB, \"lowMemory\": $lowMemory}"

        analytics.track(
            LowMemoryEvent(
                "{\"" + viewModel.gameFlow.value.id + "\": \"" + value + "\"}",
                viewModel.gameFlow.value.id,
                value
            )
        )
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Reports every trim level together with the current game's id.
        analytics.track(
            CustomEvent(
                "AnalyticsTest",
                "{\"trim_memory_callback\":{\"gameTitle\":\"${viewModel.gameFlow.value.id}\",\"level\":\"$level\"}}"
            )
        )
    }
}
