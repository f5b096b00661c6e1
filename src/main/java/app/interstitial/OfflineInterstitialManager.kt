/*
 * Keeps the downloaded interstitial video in step with the configuration stream. Each interstitial
 * the repository emits first goes through download, under a mutex so runs never overlap, and only
 * then becomes the value of state, which starts as null. download removes every cached resource
 * except the current url. If the app reaches the foreground within the wait, it starts the
 * download service with an add-download request.
 */
package app.interstitial

import app.activity.ActivityProvider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.media3.exoplayer.offline.DownloadRequest

import app.games.ConfigRepository

import com.google.common.collect.ImmutableList
import com.zalritro.games2020.ads.offlinegames.downloader.InterstitialDownloadService

import games.OfflineGamesInterstitial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import logging.Logger

import app.preferences.Preferences

import androidx.media3.datasource.cache.SimpleCache

private const val LOG_TAG = "OGInterstitialManager"

class OfflineInterstitialManager(
    val context: Context,
    offlineGamesInterstitialDao: ConfigRepository,
    private val downloadCache: SimpleCache,
    val preferences: Preferences,
    private val activityProvider: ActivityProvider,
    val logger: Logger,
) {
    val mutex: Mutex = Mutex()
    val state: StateFlow<OfflineGamesInterstitial?>

    init {
        val scope = CoroutineScope(Dispatchers.IO)
        // onEach suspends the upstream, so a new interstitial appears in state only after download
        // returns. That can take about two minutes while waiting for the foreground.
        state = offlineGamesInterstitialDao
            .flowObserve()
            .onEach { download(it) }
            .flowOn(Dispatchers.IO)
            .stateIn(scope, SharingStarted.Eagerly, null)
    }

    private suspend fun download(current: OfflineGamesInterstitial?) {
        mutex.withLock {
            // Clear the cache from the old, unnecessary videos.
            downloadCache.keys.forEach {
                // When current is null no key matches, so the whole cache is cleared.
                if (it != current?.url) {
                    downloadCache.removeResource(it)
                }
            }

            // Nothing to download, already cached, or running on API 30.
            if (
                current == null ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.R ||
                current.url in downloadCache.keys
            ) {
                return
            }

            // Wait up to 12 times for the app to come to the foreground.
            var attempts = 0
            var isInForeground: Boolean
            // The count is checked before each delay: 12 failed checks with 10 s pauses, then a
            // 13th check, so the longest wait is 120 s.
            while (true) {
                isInForeground = activityProvider.activeActivityCount > 0
                if (isInForeground || attempts >= 12) {
                    break
                }
                logger.log(LOG_TAG, "can't download the video when app is in background. Wait...")
                attempts++
                delay(10_000L)
            }

            if (!isInForeground) {
                logger.log(LOG_TAG, "Can't download the video when app is in background. Leave")
                return
            }
            logger.log(LOG_TAG, "Downloading...")
            // The id includes the interstitial version, so each new version gets its own download
            // request id.
            val id = "offline_games_interstitial_v_${current.version}"
            val request = DownloadRequest.Builder(id, Uri.parse(current.url)).build()
            // startService returns at once, so the mutex is released while the download itself
            // runs in the service.
            context.startService(
                Intent(context, InterstitialDownloadService::class.java)
                    .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("download_request", request)
                    .putExtra("stop_reason", 0),
            )
        }
    }
}
