/*
 * Plays a full-screen video interstitial whose URL comes from the view model. The video streams
 * through an ExoPlayer backed by an injected cache data source. onCreate hides the system bars and
 * starts three coroutines that collect the view model's UI state, show events and close events. It
 * then builds the player and binds it to the layout's PlayerView. Playback follows the lifecycle:
 * it runs from onResume, pauses in onPause and is released in onDestroy.
 */
package com.zalritro.games2020.ads.offlinegames.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.zalritro.games2020.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.insets.InsetsMarginListener
import app.ads.ui.InterstitialClickListener
import app.ads.ui.collectCloseEvents
import app.ads.ui.collectShowEvents
import app.ads.ui.collectUiState
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.interstitial.InterstitialViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class InterstitialActivity : Hilt_InterstitialActivity() {

    /**
     * Serves both as the player's default media source factory and as the source of the
     * progressive media source built in onCreate.
     */
    @Inject
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    val viewModel by viewModels<InterstitialViewModel>()
    private lateinit var rootView: View
    /**
     * Built in onCreate and released in onDestroy; onPause and onResume only toggle playWhenReady.
     */
    private lateinit var playerImpl: ExoPlayer

    /** The close control: its container, shown once the view model's delay has passed. */
    val closeButton: View
        get() = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.interstitial_activity)

        val rootView = findViewById<View>(R.id.container)
        // The container and the player view each get their own click listener, told apart by the
        // second argument.
        rootView.setOnClickListener(InterstitialClickListener(this, 0))
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            InsetsMarginListener(4),
        )
        // The local shadows the field, so this assignment must come before the back callback and
        // the collectors read closeButton.
        this.rootView = rootView
        enableEdgeToEdge()
        // API 30 and later use WindowInsetsController; older releases fall back to the deprecated
        // system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            window.setDecorFitsSystemWindows(false)

            if (window.insetsController != null) {

                window.insetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars(),
                )
                // Hidden bars reappear briefly on a swipe and then hide again.
                window.insetsController?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {

            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        // Each collector runs in lifecycleScope, so all three are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { collectUiState(this@InterstitialActivity) }
        lifecycleScope.launch { collectShowEvents(this@InterstitialActivity) }
        lifecycleScope.launch { collectCloseEvents(this@InterstitialActivity) }

        // The system back closes the interstitial only once its close control shows.
        onBackPressedDispatcher.addCallback(this) { if (closeButton.visibility == View.VISIBLE) finish() }

        val videoUrl = viewModel.remoteConfigValue

        // finish() only schedules teardown, so the rest of onCreate still runs and playerImpl is
        // initialized before onDestroy releases it.
        if (videoUrl.isEmpty()) {
            finish()
        }

        // Create media source factory
        val mediaSourceFactory = DefaultMediaSourceFactory(this)
            .setDataSourceFactory(cacheDataSourceFactory)

        // Create player
        playerImpl = ExoPlayer.Builder(this)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        // Play remote file
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUrl))
        // This explicit source is what plays; the builder's media source factory is not used for
        // it.
        playerImpl.setMediaSource(mediaSource)

        // Prepare the player
        playerImpl.prepare()

        // Use player in view
        val playerView = findViewById<PlayerView>(R.id.playerView)
        playerView.player = playerImpl
        playerView.setOnClickListener(InterstitialClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        playerImpl.release()
    }

    override fun onPause() {
        super.onPause()
        playerImpl.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        playerImpl.playWhenReady = true
    }
}
