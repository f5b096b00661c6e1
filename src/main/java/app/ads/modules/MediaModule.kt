/*
 * Dagger module that puts ad managers, the t_2 cache with its download stack, and app data sources
 * into the graph. Three ad manager bindings differ only in timeout and scope: a 5000 ms singleton,
 * a 7000 ms singleton behind @LongTimeout, and an unscoped AdsManagerApi. The unscoped one takes
 * its timeout from @IntervalAdsDelay and falls back to NoOpAdsManager when that value is null.
 * createCache and createDownloadManager both take the injected a_2 provider, and the download
 * manager also gets the singleton t_2.
 */
package app.ads.modules

import di.ModuleBase
import D2.j_2
import executors.DownloadExecutorFactory
import requirements.DownloadRequirements
import categories.GameCategory
import app.game.ui.LoadState
import noop.NoOpAdsManager
import install.InstallSourceProvider
import ads.AdsManagerApi
import ads.AdsManager
import p2.a_2
import p2.b_2
import r2.r_2
import r2.t_2
import app.bugreport.ApplicationModule
import analytics.AnalyticsTracker
import app.storage.db.AppDatabaseProvider
import favorites.FavoritesDao
import prefs.PrefsHelper
import app.remoteconfig.ConfigValueHolder
import com.zalritro.games2020.R
import com.zalritro.games2020.storage.AppDatabase
import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class MediaModule : ModuleBase {

    @Module
    companion object {
        @Provides
        @Singleton
        fun createAdsManager(
            analytics: AnalyticsTracker,
            context: Context,
            installSourceProvider: InstallSourceProvider
        ): AdsManager {
            // Unqualified default: 5000 ms and isWithAppOpen false; as a singleton, every plain
            // AdsManager injection shares this instance.
            return AdsManager(analytics, context, installSourceProvider,
                5000L, isWithAppOpen = false)
        }

        @Provides
        @LongTimeout
        @Singleton
        fun createLongTimeoutAdsManager(
            analytics: AnalyticsTracker,
            context: Context,
            installSourceProvider: InstallSourceProvider
        ): AdsManager {
            // Same as the default except for the 7000 ms timeout; consumers must request it with
            // @LongTimeout to get this separate singleton.
            return AdsManager(analytics, context, installSourceProvider,
                7000L, isWithAppOpen = false)
        }

        @Provides

        fun createAdsManagerWithTimeout(
            analytics: AnalyticsTracker,
            context: Context,
            installSourceProvider: InstallSourceProvider,
            @IntervalAdsDelay timeoutMillis: Long?
        ): AdsManagerApi {
            // Unscoped, so this runs on each injection. A null delay yields NoOpAdsManager(7);
            // otherwise a new AdsManager uses the given timeout with isWithAppOpen true.
            return if (timeoutMillis == null) {
                NoOpAdsManager(7)
            } else {
                AdsManager(analytics, context, installSourceProvider,
                    timeoutMillis, isWithAppOpen = true)
            }
        }

        @Provides
        @Singleton
        fun provideApplication(module: ApplicationModule): Application {
            // checkNotNull throws IllegalStateException when no Application comes back, so the
            // graph fails at this point instead of injecting null.
            val application = PrefsHelper.getApplication(module.applicationContext)
            checkNotNull(application)
            return application
        }


        @Provides
        @Singleton
        fun createCache(
            context: Context,
            databaseProvider: a_2
        ): t_2 {
            // Rooted in the app cache directory with a fresh r_2; as a singleton it is the same
            // t_2 that createDownloadManager receives.
            return t_2(
                context.cacheDir,
                r_2(),
                databaseProvider
            )
        }

        @Provides
        @Singleton
        fun createDatabaseProvider(context: Context): b_2 {
            // Uses the application context so an Activity is not retained, and passes the database
            // file name, null and version 1.
            return b_2(context.applicationContext, "exoplayer_internal.db", null, 1)
        }

        @Provides

        fun createDownloadManager(
            context: Context,
            cache: t_2,
            databaseProvider: a_2
        ): j_2 {
            // Unscoped, so each injection builds a new j_2 over the shared t_2 and a_2.
            val downloadManager = j_2(
                context,
                databaseProvider,
                cache,
                DownloadRequirements(0.toByte(), 9),
                DownloadExecutorFactory(0)
            )
            // Store the value 3 and pass it on to the manager's internal handler
            if (downloadManager.i != 3) {
                // Setting i alone is not enough: e is incremented and message 5 carrying 3 is
                // posted, so the handler applies the change later on its looper rather than inside
                // this call.
                downloadManager.i = 3
                downloadManager.e++
                downloadManager.b.obtainMessage(5, 3, 0).sendToTarget()
            }
            return downloadManager
        }

        @Provides
        @Singleton
        fun providePreloader(context: NoOpAdsManager): ConfigValueHolder {
            return ConfigValueHolder()
        }

        @Provides
        fun provideGameCategories(context: NoOpAdsManager): List<GameCategory> {
            // List order fixes the category order: all games first, then favorites, each pairing a
            // string resource with a LoadState.
            return listOf(
                GameCategory(R.string.all_games, LoadState.ALL_GAMES),
                GameCategory(R.string.favorites, LoadState.FAVORITES)
            )
        }

        @Provides
        fun provideFavoritesDao(databaseManager: AppDatabaseProvider): FavoritesDao {
            // The cast throws ClassCastException if the provider's database is not an AppDatabase;
            // checkNotNull then rejects a null DAO.
            val favoritesDao = (databaseManager.database as AppDatabase).favoritesDao()
            checkNotNull(favoritesDao)
            return favoritesDao
        }
    }
}
