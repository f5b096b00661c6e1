package com.zalritro.games2020

import analytics.AnalyticsTracker
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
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
        // The push service posts on this channel; from Android 8 a notification on a channel that was never created
        // is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel("com.zalritro.games2020.main_channel", getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
}
