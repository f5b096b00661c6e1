package com.zalritro.games2020.presentation.gamelist.redesign

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.ads.AdManager

/**
 * V3 base of the app's screens (presentation/base/BaseActivity is V2's): each screen names its view
 * model and its screen name, and inflates its views in inflateBinding(), which runs in onCreate.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    /** The ad manager; the ads issue injects it (nothing binds one yet), so the screens' interstitial calls wait for it. */
    lateinit var adManager: AdManager

    abstract val screenName: String

    abstract fun inflateBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding()
    }
}
