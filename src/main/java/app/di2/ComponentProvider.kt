/*
 * Maps each integer provider id to the construction of one dependency and acts as a single factory
 * type that the component can hand out once per binding. Every call to get() switches on the fixed
 * providerId and builds a fresh object. When an object needs other dependencies, it pulls them
 * from the matching fields on component through their own get() calls and casts each result to the
 * expected type. Creating one dependency can therefore walk down a chain of other providers, for
 * example remote config, then the database manager, then its DAOs. The class only reads bindings
 * from component and keeps no state of its own besides the id.
 */
package app.di2

import Pa.D_2

import achievements.IncrementalAchievementsKeyProvider
import achievements.NonIncrementalAchievementsKeyProvider

import activity.ActivityProvider

import adcaps.DefaultAdCaps

import adfree.BillingAdsAvailabilityProvider

import adlimits.AdCaps
import adlimits.AdLimitProvider
import app.ads.limiter.AdLimiter

import app.zaltero.AdInGameRulesProvider
import zaltero.AdInGameRulesProviderImpl
import zaltero.CompositeAdInGameRulesProvider

import ads.AdManager

import adsettings.AdSettings

import adunits.AdUnitIds

import analytics.AnalyticsEventDispatcher
import analytics.AnalyticsTracker
import analytics.AppMetricaAnalyticsTracker
import analytics.FirebaseTracker
import analytics.NoOpTracker

import android.app.Application
import android.os.Build

import billing.BillingManager

import cache.GamesCache

import catalog.GameCatalog
import catalog.GameCatalogSource

import com.zalritro.games2020.storage.AppDatabase

import crash.CrashHandler

import dao.AppDataDao
import dao.GamePlayTransactionRepository
import dao.GamesConfigRepository
import app.games.GamesDao
import dao.GamesLoader

import database.DatabaseManager

import device.AppVersionProvider
import device.DeviceInfo
import device.InstallSourceProvider
import device.InstallSourceTracker
import device.SourceStorage
import device.ThreadManager

import download.GameDownloader

import gamelist.GamesManager
import app.download2.GamesSource

import gameplay.GamePlayStorage

import games.GameProvider

import gdpr.GdprRepository

import interstitial.OfflineGamesInterstitialManager

import java.lang.ref.WeakReference

import leaderboard.GamesScoreCompleteProvider
import leaderboard.LeaderboardKeyProvider

import levels.LastLevelCompletedRepository

import lifecycle.ActivityLifecycleTracker

import localgames.LocalGamesProvider
import localgames.LocalGamesProviderImpl

import logging.CompositeLogger
import logging.ConsoleLogger
import logging.Logger

import module.AppModule

import network.NetworkHelper

import notifications.LegacyNotificationPermissionManager
import notifications.NotificationPermissionManager

import app.playgames.PlayGamesManager

import preferences.AppPreferences

import promo.AdPromoteManager

import prompts.PromptPreferences

import purchases.AnnualDiscountFormatter
import purchases.BillingAvailabilityHelper

import r2.t_2

import app.remoteconfig.ConfigTracker
import remoteconfig.FirebaseRemoteConfigManager
import remoteconfig.RemoteGamesSync

import app.prirafen.GameListSource
import app.prirafen.GameRepository

import retry.RetryPolicy

import scores.LastScoreSentProvider

import session.SessionState

import settings.SettingsHolder

import tracking.AnalyticsConfig

import transactions.TransactionsProvider

import usecases.CatalogGamesUseCase
import usecases.LocalGamesUseCase

/** Creates the dependency bound to [providerId] from the bindings held by [component]. */
class ComponentProvider (
    val component: AppComponent,
    val providerId: Int,
) : N9.c_2<Any> {

    /**
     * Each branch builds its result on demand, so calling get() twice on the same provider gives
     * two separate objects unless the component caches them. Every cast on a resolved dependency
     * throws ClassCastException if the binding supplies a different type.
     */
    override fun get(): Any {
        // Ids run from 0 to 69. Any other id reaches the else branch and throws an AssertionError
        // that carries the id, so a new binding needs both a new case here and a matching field on
        // the component.
        return when (providerId) {
            0 -> Pa.G_2.b(Pa.G_2.e())
            // The provider starts with an empty weak reference and receives the current activity
            // only through lifecycle callbacks, so reading it before any activity is created gives
            // a null activity. The cast requires applicationModule.a to be an Application, because
            // it is the object that takes the callback registration.
            1 -> ActivityProvider().apply {
                activity = WeakReference(null)
                (component.applicationModule.a as Application).registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
            }
            // Ids 2, 12 and 13 build reporters from the same three inputs: analytics, the
            // application context and the install source. Only id 13 adds a remote config value.
            2 -> AppModule.provideCrashReporter(component.analytics.get() as AnalyticsTracker, component.applicationModule.a, component.installSourceProvider.get() as InstallSourceProvider)
            // The analytics1, analytics2 and analytics3 bindings are each resolved and combined
            // before they reach the dispatcher, along with the logger, analytics config and
            // preferences.
            3 -> AnalyticsEventDispatcher(T5.G_2.h(
                3,
                component.analytics1.get() as AnalyticsTracker,
                component.analytics2.get() as AnalyticsTracker,
                component.analytics3.get() as AnalyticsTracker,
            ), component.logger.get() as Logger, component.analyticsConfig.get() as AnalyticsConfig, component.preferences.get() as AppPreferences)
            // Needs the activity provider from id 1, so building this tracker also registers
            // another set of lifecycle callbacks if that provider is not cached.
            4 -> AppMetricaAnalyticsTracker(component.applicationModule.a, component.activityProvider.get() as ActivityProvider, component.logger.get() as Logger, component.scope.get() as D_2)
            // The composite is built from the logger2 binding rather than the logger binding that
            // most other cases use.
            5 -> CompositeLogger(T5.j0_2(component.logger2.get() as Logger))
            6 -> ConsoleLogger()
            7 -> FirebaseTracker(component.applicationModule.a, component.logger.get() as Logger)
            8 -> NoOpTracker()
            9 -> AnalyticsConfig()
            10 -> AppPreferences(component.applicationModule.a)
            11 -> InstallSourceProvider(component.applicationModule.a)
            12 -> AppModule.provideNonFatalReporter(component.analytics.get() as AnalyticsTracker, component.applicationModule.a, component.installSourceProvider.get() as InstallSourceProvider)
            // The ANR timeout is passed only when the key exists in remote config preferences, and
            // null is passed otherwise. This means the 0L fallback given to getLong is never used
            // for a missing key. A stored value of 5000 is passed as 5000L.
            13 -> {
                val analytics = component.analytics.get() as AnalyticsTracker
                val context = component.applicationModule.a
                val installSourceProvider = component.installSourceProvider.get() as InstallSourceProvider
                // Resolving the remote config binding here builds the full manager of id 14 if it
                // is not cached, which in turn needs the database through the games DAO.
                val remoteConfigPreferences = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences
                AppModule.provideAnrReporter(analytics, context, installSourceProvider,
                    if (remoteConfigPreferences.sharedPreferences().contains("anr_ms_timeout_force_close"))
                        remoteConfigPreferences.sharedPreferences().getLong("anr_ms_timeout_force_close", 0L)
                    else null)
            }
            // The manager depends on three database-backed bindings (games DAO, config repository,
            // transaction repository) and on the games loader. It takes its default values from
            // settingsIndex through AppModule, and constructing it opens that whole chain.
            14 -> FirebaseRemoteConfigManager(
                component.analytics.get() as AnalyticsTracker,
                component.gamesDao.get() as GamesDao,
                component.configRepository.get() as GamesConfigRepository,
                component.transactionRepository.get() as GamePlayTransactionRepository,
                component.preferences.get() as AppPreferences,
                component.setHolder.get() as SettingsHolder,
                component.configTracker.get() as ConfigTracker,
                component.logger.get() as Logger,
                component.networkHelper.get() as NetworkHelper,
                component.scope.get() as D_2,
                AppModule.provideRemoteConfigDefaults(component.settingsIndex),
                component.gamesLoader.get() as GamesLoader,
            )
            // Ids 15, 17, 18 and 59 all read database.value from the DatabaseManager binding and
            // cast it to AppDatabase. They differ only in which DAO accessor they call, so all
            // four share whatever database instance the manager holds.
            15 -> ((component.databaseManager.get() as DatabaseManager).database.value as AppDatabase).gamesDao()
            16 -> DatabaseManager(component.applicationModule.a)
            17 -> ((component.databaseManager.get() as DatabaseManager).database.value as AppDatabase).gamesConfigDao()
            18 -> ((component.databaseManager.get() as DatabaseManager).database.value as AppDatabase).gamePlayTransactionDao()
            19 -> SettingsHolder()
            20 -> ConfigTracker(component.analytics.get() as AnalyticsTracker, component.preferences.get() as AppPreferences)
            21 -> NetworkHelper(component.applicationModule.a, component.scope.get() as D_2)
            // The games loader is built from the database manager itself, not from one of the DAO
            // bindings.
            22 -> AppModule.provideGamesLoader(component.databaseManager.get() as DatabaseManager)
            23 -> InstallSourceTracker(component.analytics.get() as AnalyticsTracker, component.sourceStorage.get() as SourceStorage, component.threadManager.get() as ThreadManager)
            24 -> SourceStorage(component.applicationModule.a)
            25 -> ThreadManager()
            26 -> DeviceInfo(component.applicationModule.a)
            // Thread.getDefaultUncaughtExceptionHandler() is read when this case runs, so the
            // handler captured depends on order. Building it before or after another component
            // installs a default handler changes which handler it receives, and it may receive
            // null if none is set.
            27 -> {
                val analytics = component.analytics.get() as AnalyticsTracker
                val installSourceProvider = component.installSourceProvider.get() as InstallSourceProvider
                CrashHandler(
                    analytics,
                    Thread.getDefaultUncaughtExceptionHandler(),
                    installSourceProvider,
                )
            }
            // API level 33 and above gets the manager that is backed by preferences. Older devices
            // get the legacy variant, which takes no dependencies.
            28 -> {
                val preferences = component.preferences.get() as AppPreferences
                if (Build.VERSION.SDK_INT >= 33) NotificationPermissionManager(preferences) else LegacyNotificationPermissionManager()
            }
            29 -> PromptPreferences(component.preferences.get() as AppPreferences)
            // PlayGamesManager pulls together ten bindings, several of them built by ids 31 to 37.
            // LastLevelCompletedRepository (id 35) itself resolves the score complete provider
            // again.
            30 -> PlayGamesManager(
                component.applicationModule.a,
                component.leaderboardKeyProvider.get() as LeaderboardKeyProvider,
                component.incrementalAchievementsKeyProvider.get() as IncrementalAchievementsKeyProvider,
                component.nonIncrementalAchievementsKeyProvider.get() as NonIncrementalAchievementsKeyProvider,
                component.scoreCompleteProvider.get() as GamesScoreCompleteProvider,
                component.activityProvider.get() as ActivityProvider,
                component.threadManager.get() as ThreadManager,
                component.lastLevelCompletedRepository.get() as LastLevelCompletedRepository,
                component.lastScoreSentProvider.get() as LastScoreSentProvider,
                component.gamePlayStorage.get() as GamePlayStorage,
            )
            // The leaderboard key provider reads from the games DAO, while both achievement key
            // providers below read only the context.
            31 -> LeaderboardKeyProvider(component.gamesDao.get() as GamesDao, component.scope.get() as D_2)
            32 -> IncrementalAchievementsKeyProvider(component.applicationModule.a)
            33 -> NonIncrementalAchievementsKeyProvider(component.applicationModule.a)
            34 -> GamesScoreCompleteProvider()
            35 -> LastLevelCompletedRepository(component.scoreCompleteProvider.get() as GamesScoreCompleteProvider)
            36 -> LastScoreSentProvider(component.preferences.get() as AppPreferences)
            37 -> GamePlayStorage(component.applicationModule.a)
            // Billing needs the ads availability provider from id 41, which in turn needs the
            // purchase flag from id 42, so the flag is read from preferences while billing is
            // being created.
            38 -> BillingManager(component.applicationModule.a, component.billingAvailabilityHelper.get() as BillingAvailabilityHelper, component.annualDiscountFormatter.get() as AnnualDiscountFormatter, component.adsAvailabilityProvider.get() as BillingAdsAvailabilityProvider, component.analytics.get() as AnalyticsTracker, component.logger.get() as Logger, component.scope.get() as D_2)
            39 -> BillingAvailabilityHelper(component.preferences.get() as AppPreferences)
            40 -> AnnualDiscountFormatter()
            41 -> BillingAdsAvailabilityProvider(component.adsDisabledPurchaseFlag.get() as ha.b_2, component.preferences.get() as AppPreferences)
            // The flag is read once from preferences when the object is built. With no stored
            // value it starts as false, meaning the ads-disabling purchase is treated as not
            // bought.
            42 -> ha.b_2((component.preferences.get() as AppPreferences).getBoolean("is_ads_disabling_purchased", false))
            43 -> AdSettings(component.preferences.get() as AppPreferences)
            44 -> AdPromoteManager()
            45 -> AppVersionProvider(component.applicationModule.a)
            46 -> AppModule.provideMediaCache(component.applicationModule.a, component.cacheProvider.get() as p2.a_2)
            47 -> AppModule.provideMediaDatabaseProvider(component.applicationModule.a)
            // AdManager takes most of its inputs from the AdImplementationsProvider of id 49
            // rather than resolving them again. Only the ads availability provider, the GDPR
            // repository and the resource strings come directly from the component or context.
            48 -> {
                val adImplementationsProvider = component.adImplementationsProvider.get() as AdImplementationsProvider
                val applicationModule = component.applicationModule
                val context = AppModule.provideApplicationContext(applicationModule)
                val billingAdsAvailabilityProvider = component.adsAvailabilityProvider.get() as BillingAdsAvailabilityProvider
                val string = applicationModule.a.getString(2131952566)
                val gdprRepository = component.gdprRepository.get() as GdprRepository
                // Creation fails with IllegalStateException while the GDPR consent status is still
                // null, so this binding can only be resolved after consent has been recorded.
                checkNotNull(gdprRepository.consentStatus)
                // The three ad unit ids come from string resources through the context that
                // AppModule provides, whereas the string passed as the seventh argument is read
                // from applicationModule.a directly.
                val adUnitIds = AdUnitIds(
                    context.getString(2131951758),
                    context.getString(2131951762),
                    context.getString(2131951768),
                )
                AdManager(
                    adImplementationsProvider.setHolder,
                    adImplementationsProvider.preferences,
                    billingAdsAvailabilityProvider,
                    adImplementationsProvider.adLimiter,
                    adImplementationsProvider.logger,
                    adImplementationsProvider.analytics,
                    string,
                    adUnitIds,
                    adImplementationsProvider.offlineGamesInterstitialManager,
                )
            }
            // Acts as a holder that bundles settings, preferences, the ad limiter, logger,
            // analytics and the offline interstitial manager for id 48 to unpack.
            49 -> AdImplementationsProvider(
                component.setHolder.get() as SettingsHolder,
                component.preferences.get() as AppPreferences,
                component.adLimiter.get() as AdLimiter,
                component.logger.get() as Logger,
                component.analytics.get() as AnalyticsTracker,
                component.offlineGamesInterstitialManager.get() as OfflineGamesInterstitialManager,
            )
            // Each cap is read from remote config preferences and falls back to the matching
            // DefaultAdCaps value when the key is absent. For example, a stored interstitial_cap
            // of 4 gives 4, and a missing key gives the default interstitialCap. Each read
            // resolves the remote config binding again.
            50 -> {
                val adLimitProvider = component.adLimitProvider.get() as AdLimitProvider
                val interstitialCap = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences
                    .getInt("interstitial_cap", DefaultAdCaps.defaults().interstitialCap)
                val bannersCap = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences
                    .getInt("banners_cap", DefaultAdCaps.defaults().bannersCap)
                val minGameplayTimeCap = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences
                    .getInt("interstitial_minGameplayTime_cap", DefaultAdCaps.defaults().interstitialMinGameplayTime)
                val minTimeBetweenAdCap = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences
                    .getInt("interstitial_minTimeBetweenAd_cap", DefaultAdCaps.defaults().interstitialMinTimeBetweenAd)
                val minStartTimeCap = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences
                    .getInt("interstitial_minStartTime_cap", DefaultAdCaps.defaults().interstitialMinStartTime)
                val sharedPreferences = (component.remoteConfigRepository.get() as FirebaseRemoteConfigManager).preferences.sharedPreferences()
                // A missing key or a null result both give an empty trigger set. toSet copies the
                // stored set, so the AdCaps passed on does not share the set instance that shared
                // preferences returned.
                val notShownTriggers = sharedPreferences.getStringSet("ad_trigger_not_show_interstitial", emptySet())?.toSet() ?: emptySet()
                // The caps are fixed into AdCaps when the limiter is built, so later remote config
                // changes reach a limiter only when a new one is created.
                val adCaps = AdCaps(interstitialCap, bannersCap, minGameplayTimeCap, minTimeBetweenAdCap, minStartTimeCap, notShownTriggers)
                AdLimiter(adLimitProvider, adCaps, component.setHolder.get() as SettingsHolder, component.adSettings.get() as AdSettings, component.preferences.get() as AppPreferences, component.logger.get() as Logger, component.gamesLoader.get() as GamesLoader, component.scope.get() as D_2)
            }
            51 -> AdLimitProvider()
            52 -> OfflineGamesInterstitialManager(component.applicationModule.a, component.configRepository.get() as GamesConfigRepository, component.databaseProvider.get() as t_2, component.preferences.get() as AppPreferences, component.activityProvider.get() as ActivityProvider, component.logger.get() as Logger)
            53 -> GdprRepository(component.preferences.get() as AppPreferences)
            54 -> SessionState()
            // Each use case gets its own GameProvider built from the same catalog, catalog source
            // and scope bindings, so the two use cases do not share one provider instance.
            55 -> {
                val catalogGamesUseCase = CatalogGamesUseCase(
                    GameProvider(
                        component.gameCatalog.get() as GameCatalog,
                        component.gameCatalogSource.get() as GameCatalogSource,
                        component.scope.get() as D_2,
                    ),
                    component.gamesSource.get() as GamesSource,
                    component.transactionsProvider.get() as TransactionsProvider,
                    component.gameCatalog.get() as GameCatalog,
                    component.scope.get() as D_2,
                )
                val localGamesUseCase = LocalGamesUseCase(
                    component.localGamesProvider.get() as LocalGamesProvider,
                    GameProvider(
                        component.gameCatalog.get() as GameCatalog,
                        component.gameCatalogSource.get() as GameCatalogSource,
                        component.scope.get() as D_2,
                    ),
                    component.gameListSource.get() as GameListSource,
                    component.scope.get() as D_2,
                )
                GamesManager(
                    catalogGamesUseCase,
                    localGamesUseCase,
                    component.gamePlayStorage.get() as GamePlayStorage,
                    component.gameRepository.get() as GameRepository,
                    component.analytics.get() as AnalyticsTracker,
                    component.logger.get() as Logger,
                    component.preferences.get() as AppPreferences,
                    component.adPromoteManager.get() as AdPromoteManager,
                    component.networkHelper.get() as NetworkHelper,
                    component.scope.get() as D_2,
                )
            }
            56 -> GameCatalog()
            57 -> GameCatalogSource()
            // A new GamesCache with the argument 20 is created for every GamesSource built here,
            // so that cache is never shared between sources.
            58 -> GamesSource(component.gameCatalog.get() as GameCatalog, component.gamesDao.get() as GamesDao, component.appDataDao.get() as AppDataDao, GamesCache(20), component.scope.get() as D_2)
            59 -> ((component.databaseManager.get() as DatabaseManager).database.value as AppDatabase).appDataDao()
            // The transactions provider gets a new RetryPolicy built with the arguments 2 and
            // false each time this case runs.
            60 -> TransactionsProvider(component.transactionRepository.get() as GamePlayTransactionRepository, RetryPolicy(2, false), component.scope.get() as D_2)
            61 -> LocalGamesProviderImpl(component.applicationModule.a, component.scope.get() as D_2)
            // GameListSource wraps the GamesSource binding of id 58, which brings in the games
            // DAO, the app data DAO and the catalog.
            62 -> GameListSource(component.gamesSource.get() as GamesSource)
            63 -> GameRepository(component.downloader.get() as GameDownloader, component.gamesDao.get() as GamesDao, component.preferences.get() as AppPreferences, component.scope.get() as D_2)
            64 -> GameDownloader(component.applicationModule.a, component.networkHelper.get() as NetworkHelper, component.analytics.get() as AnalyticsTracker, component.logger.get() as Logger)
            // The composite combines two rules provider bindings, which are read from the fields
            // adInGameRulesProvider and adInGameRulesProviderB, together with the scope.
            65 -> CompositeAdInGameRulesProvider(component.adInGameRulesProvider.get() as AdInGameRulesProvider, component.adInGameRulesProviderB.get() as AdInGameRulesProvider, component.scope.get() as D_2)
            // Ids 66 and 67 build the same implementation type through different constructors: one
            // takes no arguments, and the other takes the games DAO and scope.
            66 -> AdInGameRulesProviderImpl()
            67 -> AdInGameRulesProviderImpl(component.gamesDao.get() as GamesDao, component.scope.get() as D_2)
            // The scope is resolved before the games DAO, so it is obtained first even if building
            // the DAO chain fails.
            68 -> {
                val scope = component.scope.get() as D_2
                val gamesDao = component.gamesDao.get() as GamesDao
                RemoteGamesSync(gamesDao, scope)
            }
            // The media data source factory shares the databaseProvider and cacheProvider bindings
            // with the offline interstitial manager (id 52) and the media cache (id 46).
            69 -> AppModule.provideMediaDataSourceFactory(component.applicationModule.a, component.databaseProvider.get() as t_2, component.cacheProvider.get() as p2.a_2)
            else -> throw AssertionError(providerId)
        }
    }
}
