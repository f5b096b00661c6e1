package com.zalritro.games2020.ads.offlinegames.downloader

import android.app.Notification
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Downloads the offline interstitial's video into the cache (OfflineInterstitialManager asks for it while the app is
 * in the foreground). It runs in the background, without a notification and without a scheduler.
 */
@AndroidEntryPoint(DownloadService::class)
class InterstitialDownloadService : Hilt_InterstitialDownloadService(FOREGROUND_NOTIFICATION_ID_NONE) {
    @Inject
    lateinit var manager: DownloadManager

    override fun getDownloadManager(): DownloadManager = manager

    override fun getScheduler(): Scheduler? = null

    /** Not asked for: the service has no foreground notification. */
    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        Notification()
}
