package com.zalritro.games2020.presentation.gamelist.redesign

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.InterstitialViewModel
import app.ads.interstitial.InterstitialAdHandler
import app.base.BaseAdViewModel
import com.zalritro.games2020.R
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * V3 base of the app's screens (presentation/base/BaseActivity is V2's, whose ad calls this one follows): each screen
 * names its view model and its screen name, and inflates its views in inflateBinding(), which runs in onCreate. The ad
 * SDK starts once the user gave the home's consent (age and gender, app.ads.InterstitialViewModel); the screen in front
 * gives the ad manager its interstitial and its rewarded-ad handler, and the manager follows the screen's lifecycle.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val viewModel: ViewModel

    @Inject
    lateinit var adManager: AdManager

    abstract val screenName: String

    private val consentViewModel: InterstitialViewModel by viewModels()

    abstract fun inflateBinding()

    /** The screen's interstitial: its view model's, for a screen with ads during a game. */
    open fun interstitialAd(): InterstitialAdHandler? = (viewModel as? BaseAdViewModel)?.getAdTracker()

    /** The rewarded-ad handler of the screen's view model now (null: no rewarded ad). */
    open fun rewardedAd(): Any? = (viewModel as? BaseAdViewModel)?.createAdView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding()
        if (consentViewModel.getFlow().value) {
            showConsent()
        } else {
            lifecycleScope.launch {
                consentViewModel.getFlow().first { it }
                showConsent()
            }
        }
    }

    /** Consent was given: the ad manager starts its SDK (when it may yet) and takes this screen's ads. */
    fun showConsent() {
        adManager.initSdk(this, getString(R.string.applovin_key))
        registerAds()
    }

    private fun registerAds() {
        interstitialAd()?.let { adManager.setInterstitialDelegate(this, it) { rewardedAd() } }
    }

    override fun onStart() {
        super.onStart()
        adManager.onStart(this)
    }

    override fun onResume() {
        super.onResume()
        registerAds()
    }

    override fun onPause() {
        super.onPause()
        adManager.onPause(this)
    }

    override fun onStop() {
        super.onStop()
        adManager.onStop(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager.onDestroy(this)
    }
}
