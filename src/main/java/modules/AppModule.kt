/*
 * Wires the app-wide object graph for Hilt. It supplies one coroutine scope, the Room database and
 * its DAOs, preferences, the game sources and repositories, remote config, ad limits, Play Games
 * and billing. Most providers are singletons, built once on first request. The database, the DAO
 * getters and the purchase observable have no scope, so Hilt calls them on every injection.
 * Several helpers, such as Downloader, RemoteSettings, GamePlayStorage and AppExecutors, are
 * created inline rather than injected, so each consumer holds its own.
 */
package modules

import ads.AdsAvailabilityProvider
import analytics.AnalyticsTracker
import android.content.Context
import app.activity.ActivityProvider
import app.common.GamesProvider
import app.common.SavedGamesProvider
import app.common.SavedGamesStorage
import app.ads.config.AdsInfo
import app.ads.limiter.AdLimiter
import app.ads.limiter.AdShowingCounter
import app.ads.limiter.AdShowingLimits
import app.download.Downloader
import app.download2.GamesRepository
import app.executors.AppExecutors
import app.game.score.ScoreCompleteProvider
import app.gameplay.GamePlayStorage
import app.leaderboard.LeaderboardCatalog
import app.network.NetworkHelper
import app.playgames.PlayGamesManager
import app.progress.LastLevelCompletedRecorder
import app.score.ScoreStorage
import app.storage.InternalStorageSpaceProvider
import logging.Logger
import app.download2.GamesSource
import app.games.ConfigRepository
import app.games.GamesDao
import app.games.GooglePlayAppBannersDao
import app.games.HardcodedGameDao
import app.games.TransactionRepository
import app.preferences.Preferences
import app.prirafen.GameListSource
import app.prirafen.GameRepository
import app.remoteconfig.ConfigTracker
import app.remoteconfig.RemoteConfigRepository
import app.settings.RemoteSettings
import app.state.SetHolder
import app.storage.db.AppDatabaseProvider
import app.system.PackageInstallManager
import app.game.ui.GameCategory
import app.game.ui.GameTab
import com.zalritro.games2020.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import billing.BillingManager
import catalog.GameCatalog
import games2.GameLevelTitles
import games2.GameTitleResolver
import com.zalritro.games2020.storage.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import helper.AnnualDiscountFormatter
import helper.BillingAvailabilityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timespent.TimespentTracker
import javax.inject.Singleton

/** The app's singletons. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings. The scope names
     * no dispatcher, so a launch without one runs on Dispatchers.Default, and nothing in this
     * module ever cancels the scope.
     */
    @Provides
    @Singleton
    fun provideScope(): CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * A singleton, so every database request goes through one provider and its single lazy
     * instance.
     */
    @Provides
    @Singleton
    fun provideDatabaseProvider(@ApplicationContext context: Context) = AppDatabaseProvider(context)

    /**
     * Unscoped, but it reads the provider's lazy value, so the database is built on the first
     * injection that needs it and reused after that.
     */
    @Provides
    fun provideDatabase(provider: AppDatabaseProvider): AppDatabase = provider.databaseLazy.value

    /**
     * Each DAO is fetched from the database again on every injection, because these providers have
     * no scope.
     */
    @Provides
    fun provideGamesDao(database: AppDatabase): GamesDao = database.getGameDao()

    @Provides
    fun provideHardcodedGameDao(database: AppDatabase): HardcodedGameDao = database.getDebugDao()

    /**
     * TransactionRepository here is whatever getBannerDao returns. The remote config repository
     * below receives it as its banners DAO.
     */
    @Provides
    fun provideBannersDao(database: AppDatabase): TransactionRepository = database.getBannerDao()

    /**
     * ConfigRepository here is whatever getInterstitialDao returns. The remote config repository
     * below receives it as its offline interstitial DAO.
     */
    @Provides
    fun provideInterstitialDao(database: AppDatabase): ConfigRepository = database.getInterstitialDao()

    @Provides
    fun provideGooglePlayAppBannersDao(database: AppDatabase): GooglePlayAppBannersDao = database.getGooglePlayDao()

    /**
     * A singleton, so every class that reads or writes stored flags through Preferences shares one
     * instance.
     */
    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext context: Context) = Preferences(context)

    @Provides
    @Singleton
    fun provideGameCatalog() = GameCatalog()

    /**
     * The source combines the catalog, the stored games and the hardcoded debug games. Its
     * RemoteSettings is built here from the context instead of being injected.
     */
    @Provides
    @Singleton
    fun provideGamesSource(
        catalog: GameCatalog,
        gamesDao: GamesDao,
        hardcodedGameDao: HardcodedGameDao,
        @ApplicationContext context: Context,
        scope: CoroutineScope,
    ) = GamesSource(catalog, gamesDao, hardcodedGameDao, RemoteSettings(context), scope)

    @Provides
    @Singleton
    fun provideGameListSource(gamesSource: GamesSource) = GameListSource(gamesSource)

    /**
     * The Downloader is created here, so the game repository owns the only downloader this module
     * builds.
     */
    @Provides
    @Singleton
    fun provideGameRepository(
        @ApplicationContext context: Context,
        gamesDao: GamesDao,
        preferences: Preferences,
        scope: CoroutineScope,
    ) = GameRepository(Downloader(context), gamesDao, preferences, scope)

    @Provides
    @Singleton
    fun provideSavedGamesStorage() = SavedGamesStorage()

    /**
     * Gets the same singleton SavedGamesStorage as the SavedGamesProvider built in
     * provideGamesRepository, so both read one store of saved games.
     */
    @Provides
    @Singleton
    fun provideGamesProvider(gameListSource: GameListSource, gameRepository: GameRepository, storage: SavedGamesStorage, scope: CoroutineScope) =
        GamesProvider(gameListSource, gameRepository, storage, scope)

    /**
     * Builds its own SavedGamesProvider over the same GamesProvider and storage. The
     * GamePlayStorage and InternalStorageSpaceProvider it creates are separate from those used
     * elsewhere in this module.
     */
    @Provides
    @Singleton
    fun provideGamesRepository(
        @ApplicationContext context: Context,
        gamesProvider: GamesProvider,
        storage: SavedGamesStorage,
        gameRepository: GameRepository,
        analytics: AnalyticsTracker,
        logger: Logger,
        preferences: Preferences,
        networkHelper: NetworkHelper,
        scope: CoroutineScope,
    ) = GamesRepository(
        gamesProvider, SavedGamesProvider(gamesProvider, storage, scope), GamePlayStorage(context), gameRepository, analytics, logger,
        preferences, InternalStorageSpaceProvider(context), networkHelper, scope,
    )

    /**
     * The one SetHolder is shared by the remote config repository and the ad limiter.
     */
    @Provides
    @Singleton
    fun provideSetHolder() = SetHolder()

    @Provides
    @Singleton
    fun provideConfigTracker(analytics: AnalyticsTracker, preferences: Preferences) = ConfigTracker(analytics, preferences)

    @Provides
    @Singleton
    fun provideNetworkHelper(@ApplicationContext context: Context, scope: CoroutineScope) = NetworkHelper(context, scope)

    /**
     * Receives the games, offline interstitial, banners and Google Play banner DAOs, plus the
     * SetHolder that the ad limiter also gets.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigRepository(
        analytics: AnalyticsTracker,
        gamesDao: GamesDao,
        offlineGamesInterstitialDao: ConfigRepository,
        bannersDao: TransactionRepository,
        preferences: Preferences,
        setHolder: SetHolder,
        configTracker: ConfigTracker,
        logger: Logger,
        networkHelper: NetworkHelper,
        scope: CoroutineScope,
        googlePlayAppBannersDao: GooglePlayAppBannersDao,
    ) = RemoteConfigRepository(
        analytics, gamesDao, offlineGamesInterstitialDao, bannersDao, preferences, setHolder, configTracker, logger,
        networkHelper, scope, null, googlePlayAppBannersDao,
    )

    /**
     * A singleton, so the ad limiter and every other holder read and write one set of timing
     * fields.
     */
    @Provides
    @Singleton
    fun provideTimespentTracker(preferences: Preferences) = TimespentTracker(preferences)

    /** The limits start from the values the last remote config sync stored, else AdsInfo.DEFAULT's. */
    @Provides
    @Singleton
    fun provideAdLimiter(
        remoteConfig: RemoteConfigRepository,
        setHolder: SetHolder,
        preferences: Preferences,
        logger: Logger,
        googlePlayAppBannersDao: GooglePlayAppBannersDao,
        scope: CoroutineScope,
        timespentTracker: TimespentTracker,
    ): AdLimiter {
        // Reads through the remote config repository's preferences, not the injected ones. Any
        // missing key falls back to the matching AdsInfo.DEFAULT field.
        val stored = remoteConfig.preferences
        val defaults = AdsInfo.DEFAULT
        // Limits are read only once, when the limiter is first built. For example, with no stored
        // interstitial_cap the per-session cap is defaults.interstitialShowingsPerSession. A null
        // trigger set becomes empty, and toSet gives the limiter its own copy.
        val limits = AdShowingLimits(
            stored.getInt("interstitial_cap", defaults.interstitialShowingsPerSession),
            stored.getInt("banners_cap", defaults.bannersShowingsPerSession),
            stored.getInt("interstitial_minGameplayTime_cap", defaults.minGameplayTimeToShowInterstitialSec),
            stored.getInt("interstitial_minTimeBetweenAd_cap", defaults.minTimeBetweenInterstitialSec),
            stored.getInt("interstitial_minStartTime_cap", defaults.minTimeSpentForLifetimeToShowInterstitialSec),
            stored.getPreferences().getStringSet("ad_trigger_not_show_interstitial", emptySet())?.toSet() ?: emptySet(),
        )
        // The AdShowingCounter is created here and held only by this limiter.
        return AdLimiter(
            AdShowingCounter(), limits, setHolder, timespentTracker, preferences, logger,
            googlePlayAppBannersDao, scope,
        )
    }

    /**
     * A singleton, so the recorder and PlayGamesManager share one ScoreCompleteProvider.
     */
    @Provides
    @Singleton
    fun provideScoreCompleteProvider() = ScoreCompleteProvider()

    @Provides
    @Singleton
    fun provideLastLevelCompletedRecorder(scoreCompleteProvider: ScoreCompleteProvider) = LastLevelCompletedRecorder(scoreCompleteProvider)

    /**
     * The leaderboard catalog, the title resolvers, the executors, the score storage and another
     * GamePlayStorage are all built inline for this manager alone.
     */
    @Provides
    @Singleton
    fun providePlayGamesManager(
        @ApplicationContext context: Context,
        gamesDao: GamesDao,
        scoreCompleteProvider: ScoreCompleteProvider,
        activityProvider: ActivityProvider,
        lastLevelCompletedRecorder: LastLevelCompletedRecorder,
        preferences: Preferences,
        scope: CoroutineScope,
    ) = PlayGamesManager(
        context, LeaderboardCatalog(gamesDao, scope), GameTitleResolver(context), GameLevelTitles(context), scoreCompleteProvider,
        activityProvider, AppExecutors(), lastLevelCompletedRecorder, ScoreStorage(preferences), GamePlayStorage(context),
    )

    /**
     * A singleton over the shared Preferences, so a value the billing manager stores is seen by
     * every other holder of the helper.
     */
    @Provides
    @Singleton
    fun provideBillingAvailabilityHelper(preferences: Preferences) = BillingAvailabilityHelper(preferences)

    /**
     * Receives the same singleton subject that provideAdsDisablingPurchased exposes, so both read
     * one stream of the purchase flag.
     */
    @Provides
    @Singleton
    fun provideAdsAvailabilityProvider(adsDisablingPurchased: BehaviorSubject<Boolean>, preferences: Preferences) =
        AdsAvailabilityProvider(adsDisablingPurchased, preferences)

    /** Connects to the store when built and keeps the no-ads purchase in sync with it. */
    @Provides
    @Singleton
    fun provideBillingManager(
        @ApplicationContext context: Context,
        billingAvailabilityHelper: BillingAvailabilityHelper,
        adsAvailabilityProvider: AdsAvailabilityProvider,
        analytics: AnalyticsTracker,
        logger: Logger,
        scope: CoroutineScope,
    ) = BillingManager(context, billingAvailabilityHelper, AnnualDiscountFormatter(), adsAvailabilityProvider, analytics, logger, scope)

    /**
     * This singleton is the instance other classes get by injection; the one inside
     * GamesRepository is a separate object.
     */
    @Provides
    @Singleton
    fun provideInternalStorageSpaceProvider(@ApplicationContext context: Context) = InternalStorageSpaceProvider(context)

    /**
     * Built on the application context, so it holds no activity.
     */
    @Provides
    @Singleton
    fun providePackageInstallManager(@ApplicationContext context: Context) = PackageInstallManager(context)

    /** Whether the no-ads purchase is stored: the value when the app started, then each AdsAvailabilityProvider.setAdsDisabled. */
    @Provides
    @Singleton
    fun provideAdsDisablingPurchasedFlag(preferences: Preferences): BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(preferences.getBoolean("is_ads_disabling_purchased", false))

    /**
     * Unscoped, but it returns the singleton subject typed as Observable. Classes that inject
     * Observable<Boolean> can only read the flag through that type.
     */
    @Provides
    fun provideAdsDisablingPurchased(flag: BehaviorSubject<Boolean>): Observable<Boolean> = flag

    /** The home screen's tabs, in pager order. */
    @Provides
    fun provideGameTabs(): List<GameTab> = listOf(
        GameTab(GameCategory.ALL_GAMES, R.string.tab_all_games),
        GameTab(GameCategory.FAVORITES, R.string.tab_favorites),
        GameTab(GameCategory.ONE_PLAYER, R.string.tab_one_player),
    )
}
