/*
 * Abstract base activity that forces a font scale of 1. On creation it initializes analytics with
 * keys from string resources and runs the subclass's initialize(). It then shows the consent form
 * only if consent currently reads as accepted. The ad manager is started and stopped with onStart
 * and onStop and registered and unregistered with onResume and onPause. The subclass view model
 * and the shake listener follow the same pause and resume pair.
 */
package com.zalritro.games2020.presentation.base

import ads.AdManager
import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zalritro.games2020.R
import consent.ConsentViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ratingpopup.RatingPopupCallback
import screen.NamedActivity
import shake.ShakeListener
import viewmodel.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel> :
    AppCompatActivity(),
    NamedActivity,
    RatingPopupCallback {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var shakeListener: ShakeListener
    private val disposables = CompositeDisposable()
    /**
     * Called on every onPause and onResume, so it should return the same instance each time.
     */
    protected abstract fun provideViewModel(): VM

    protected abstract fun initialize()

    /**
     * Consent state lives in its own view model, separate from the subclass's VM.
     */
    private val viewModel by viewModels<ConsentViewModel>()

    override fun attachBaseContext(newBase: Context?) {

        // A null context is passed through unchanged.
        if (newBase == null) {
            super.attachBaseContext(newBase)
            return
        }

        // Ignore the system font scale
        val overrideConfiguration = android.content.res.Configuration(newBase.resources.configuration)
        // Text sized in sp then ignores the user's font-size setting.
        overrideConfiguration.fontScale = 1.0f
        val context = newBase.createConfigurationContext(overrideConfiguration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Analytics is set up before initialize(), so subclasses can use it there.
        analytics.init(
            this,
            mapOf(
                "GameAnalytics_app_key" to getString(R.string.gameanalitics_app_key),
                "GameAnalytics_secret_key" to getString(R.string.gameanalitics_secret_key),
            ),
        )

        initialize()

        // The consent value is read once here; a later change does not trigger showConsent.
        if (viewModel.gdprAccepted().value) {
            showConsent()
        } else {
            Log.d("BaseActivity", "GDPR is not accepted, do not initialize AdManager")
        }
        // This collector only logs on false and makes no ad manager call.
        lifecycleScope.launch {
            viewModel.gdprAccepted().collect { accepted ->
                if (!accepted) {
                    Log.d("BaseActivity", "GDPR is not accepted, do not initialize AdManager")
                }
            }
        }
    }

    private fun showConsent() {

        adManager.showConsentForm(this, getString(R.string.admob_id))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        adManager.unregister(this)
        provideViewModel().onActivityPaused()
        shakeListener.pause()
    }

    override fun onResume() {
        super.onResume()
        // Registration passes an empty callback, so nothing runs on completion.
        adManager.register(this, provideViewModel().adConfig()) {
        }
        provideViewModel().onActivityResumed()
        shakeListener.resume()
    }

    override fun onStart() {
        super.onStart()
        adManager.start(this)
    }

    override fun onStop() {
        super.onStop()
        adManager.stop(this)
    }
}
