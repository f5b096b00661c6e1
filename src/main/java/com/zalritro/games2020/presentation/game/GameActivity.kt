/*
 * Hosts the game screen: it inflates and checks its layout, hides the system bars, and connects
 * this activity to three view models. In onCreate, event streams from the game and bug-report view
 * models become LiveData observed with this activity as owner, and further collectors run in
 * lifecycleScope, so both kinds stop when the activity is destroyed. binding must be set by
 * inflateBinding before onCreate reads it. onDestroy clears pending handler posts and the view
 * model's back-to-list callback, and the memory callbacks log the current game's id with memory
 * details.
 */
package com.zalritro.games2020.presentation.game

import adevents.AdLaunchMapper
import adevents.AdLaunchTransforms
import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.bugreport.BugReportViewModel
import dagger.hilt.android.AndroidEntryPoint
import flows.TransformedFlow
import app.game.ActivityFlowCollectJob
import app.game.ActivityFlowCollectJob2
import app.game.ActivityStateCollectJob
import app.game.AdEventCollector
import app.game.FinishEventCollector
import app.game.GameActivityHandler
import app.game.GameActivityInitializer
import app.game.GameFlowCollector
import game.GameViewModel
import app.game.InterstitialCollector
import app.home.ActivityClickListener
import app.home.GameListCallback
import app.home.ObserverAdapter
import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity
import holders.BindingHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import memory.MemoryStatus
import push.PushPermissionViewModel
import analytics.CustomEvent
import app.analytics.events.LowMemoryEvent
import views.ConfigDefaultsFactory

@AndroidEntryPoint
class GameActivity : BaseActivity() {

    /**
     * Assigned only in inflateBinding; reading it earlier throws, as for any unset lateinit.
     */
    lateinit var binding: BindingHolder

    /**
     * Null until onCreate; before that, the safe call in onLowMemory leaves memoryInfo
     * unrefreshed.
     */
    private var activityManager: ActivityManager? = null

    @Inject
    lateinit var logger: Logger

    private val mainViewModel: BugReportViewModel by viewModels()
    override val viewModel: GameViewModel by viewModels(extrasProducer = GameActivityInitializer(this, 1))
    private val pushViewModel: PushPermissionViewModel by viewModels()

    private val memoryInfo = ActivityManager.MemoryInfo()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Registered during construction, before the activity starts, as the result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(i.d_2(0), GameListCallback(this, 12))

    override val screenName: String
        get() = viewModel.currentGame.value.id

    // Inflates the layout and fails if a required child view is missing.
    override fun inflateBinding() {
        val view = layoutInflater.inflate(2131558470, null, false)
        val layout = view as ConstraintLayout
        // id always names the view about to be checked, so the exception reports the first missing
        // one; if only the text view is absent, id is 2131362297 at the throw. The image and text
        // views are checked but not kept.
        var id = 2131362124
        if ((ConfigDefaultsFactory.findChildViewById(2131362124, view) as FragmentContainerView?) != null) {
            id = 2131362295
            val overlay = ConfigDefaultsFactory.findChildViewById(2131362295, view) as ConstraintLayout?
            if (overlay != null) {
                id = 2131362296
                if ((ConfigDefaultsFactory.findChildViewById(2131362296, view) as ImageView?) != null) {
                    id = 2131362297
                    if ((ConfigDefaultsFactory.findChildViewById(2131362297, view) as TextView?) != null) {
                        binding = BindingHolder(29, layout, overlay)
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val rootLayout: ConstraintLayout
        get() = binding.second as ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        setContentView(binding.first as ConstraintLayout)

        activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        // From API 30 both status and navigation bars are hidden, and a swipe shows them only
        // briefly; older versions use the legacy flags, which here hide the navigation bar in
        // sticky immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            if (window.insetsController != null) {
                window.insetsController!!.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                window.insetsController!!.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // Cleared in onDestroy, since the view model survives configuration changes and would
        // otherwise keep a destroyed activity.
        viewModel.triggerBackToGameListCallback = GameActivityInitializer(this, 0)

        rootLayout.setOnClickListener(ActivityClickListener(this, 1))

        // Observers owned by this activity deliver only while it is started and are removed on
        // destroy; the handlers differ only by their integer argument.
        viewModel.updateGameListEvent.asLiveData().observe(this, ObserverAdapter(GameActivityHandler(this, 1), 2))

        mainViewModel.adEvent.asLiveData().observe(this, ObserverAdapter(GameActivityHandler(this, 2), 2))

        lifecycleScope.launch(block = GameFlowCollector(this, null))
        lifecycleScope.launch(Dispatchers.Main, block = FinishEventCollector(this, null))
        lifecycleScope.launch(Dispatchers.Main, block = AdEventCollector(this, null))

        viewModel.showInterstitialAdEvent.asLiveData().observe(this, ObserverAdapter(GameActivityHandler(this, 3), 2))

        viewModel.adStateEvent.asLiveData().observe(this, ObserverAdapter(GameActivityHandler(this, 4), 2))

        lifecycleScope.launch(block = InterstitialCollector(this, null))

        val adLaunchSource = viewModel.adLaunchEvent
        // Ad-launch events pass the inner transform, then a mapper that also holds the source
        // object, then the outer transform, before being observed.
        TransformedFlow(
            TransformedFlow(
                TransformedFlow(adLaunchSource.events, AdLaunchTransforms.inner, 1),
                AdLaunchMapper(adLaunchSource, 0),
                0
            ),
            AdLaunchTransforms.outer,
            2
        ).asLiveData().observe(this, ObserverAdapter(GameActivityHandler(this, 5), 2))

        lifecycleScope.launch(block = ActivityFlowCollectJob(this, null))
        lifecycleScope.launch(block = ActivityStateCollectJob(this, null))
        lifecycleScope.launch(block = ActivityFlowCollectJob2(this, null))
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message posted through this handler.
        handler.removeCallbacksAndMessages(null)
        viewModel.triggerBackToGameListCallback = null
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        activityManager?.getMemoryInfo(memoryInfo)
        val lowMemory = memoryInfo.lowMemory
        // availMem is in bytes and 0x100000 is one MiB, divided as integers: 1,610,612,736 bytes
        // gives 1536.
        val memoryInMB = memoryInfo.availMem / 0x100000
        val value = MemoryStatus(memoryInMB, lowMemory).describe().toString()

        // For game id chess the first argument reads {"chess": "<memory text>"}; the other two
        // give the id and the text separately.
        analytics.logEvent(
            LowMemoryEvent(
                "{\"" + viewModel.currentGame.value.id + "\": \"" + value + "\"}",
                viewModel.currentGame.value.id,
                value
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume; GameListActivity.onResume reads this key before offering the
        // push permission dialog.
        pushViewModel.preferences.putBoolean("game_was_played_push", true)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // level is the raw value passed by the system, so 20 is written as "level":"20".
        analytics.logEvent(
            CustomEvent(
                "AnalyticsTest",
                "{\"trim_memory_callback\":{\"gameTitle\":\"${viewModel.currentGame.value.id}\",\"level\":\"$level\"}}"
            )
        )
    }
}
