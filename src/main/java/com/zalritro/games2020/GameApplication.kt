package com.zalritro.games2020

import analytics.AnalyticsTracker
import android.app.Application
import app.remoteconfig.RemoteConfigRepository
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/** The app's Application and Hilt root (named by app/di/FragmentComponentManager.java). */
@HiltAndroidApp(Application::class)
class GameApplication : Hilt_GameApplication() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    /** Built at start: its init observes the network and fetches remote config when it is available. */
    @Inject
    lateinit var remoteConfig: RemoteConfigRepository

    override fun onCreate() {
        super.onCreate()
        analytics.initialize(mapOf("YANDEX_APP_KEY" to getString(R.string.APP_METRICA_KEY)))
    }
}
