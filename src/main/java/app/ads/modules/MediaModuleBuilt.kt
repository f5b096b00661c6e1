package app.ads.modules

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import app.activity.ActivityProvider
import app.games.ConfigRepository
import app.interstitial.OfflineInterstitialManager
import app.preferences.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.concurrent.Executor
import javax.inject.Singleton
import logging.Logger

/**
 * The built form of MediaModule.kt (kept beside it as recovered: a module mixing versions) with its media3 providers,
 * which the offline video interstitial uses: the video cache, its database, the download manager of
 * InterstitialDownloadService, the cached data sources InterstitialActivity plays from, and OfflineInterstitialManager.
 */
@Module
@InstallIn(SingletonComponent::class)
object MediaModule {
    @Provides
    @Singleton
    fun createCache(@ApplicationContext context: Context, databaseProvider: StandaloneDatabaseProvider): SimpleCache =
        // Cache files live in their own folder of the app cache directory, so the system may clear them.
        SimpleCache(File(context.cacheDir, "media_cache"), NoOpCacheEvictor(), databaseProvider)

    @Provides
    @Singleton
    fun createDatabaseProvider(@ApplicationContext context: Context): StandaloneDatabaseProvider =
        StandaloneDatabaseProvider(context.applicationContext)

    /** Not scoped, so every injection builds another manager over the same singleton cache and database. */
    @Provides
    fun createDownloadManager(
        @ApplicationContext context: Context,
        cache: SimpleCache,
        databaseProvider: StandaloneDatabaseProvider,
    ): DownloadManager =
        DownloadManager(context, databaseProvider, cache, DefaultHttpDataSource.Factory(), Executor(Runnable::run)).apply {
            maxParallelDownloads = 3
        }

    /** Reads the cache first; what it misses comes from the network and is written to the cache. */
    @Provides
    fun provideMediaDataSourceFactory(@ApplicationContext context: Context, cache: SimpleCache): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory()))

    @Provides
    @Singleton
    fun provideOfflineInterstitialManager(
        @ApplicationContext context: Context,
        offlineGamesInterstitialDao: ConfigRepository,
        cache: SimpleCache,
        preferences: Preferences,
        activityProvider: ActivityProvider,
        logger: Logger,
    ) = OfflineInterstitialManager(context, offlineGamesInterstitialDao, cache, preferences, activityProvider, logger)
}
