package modules

import android.content.Context
import analytics.AnalyticsTracker
import app.common.GamesProvider
import app.common.SavedGamesProvider
import app.common.SavedGamesStorage
import app.download.Downloader
import app.download2.GamesRepository
import app.gameplay.GamePlayStorage
import app.network.NetworkHelper
import app.storage.InternalStorageSpaceProvider
import logging.Logger
import app.download2.GamesSource
import app.games.GamesDao
import app.games.HardcodedGameDao
import app.preferences.Preferences
import app.prirafen.GameListSource
import app.prirafen.GameRepository
import app.settings.RemoteSettings
import app.storage.db.AppDatabaseProvider
import catalog.GameCatalog
import com.zalritro.games2020.storage.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import javax.inject.Singleton

/** The app's singletons. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideScope(): CoroutineScope = CoroutineScope(SupervisorJob())

    @Provides
    @Singleton
    fun provideDatabaseProvider(@ApplicationContext context: Context) = AppDatabaseProvider(context)

    @Provides
    fun provideDatabase(provider: AppDatabaseProvider): AppDatabase = provider.databaseLazy.value

    @Provides
    fun provideGamesDao(database: AppDatabase): GamesDao = database.getGameDao()

    @Provides
    fun provideHardcodedGameDao(database: AppDatabase): HardcodedGameDao = database.getDebugDao()

    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext context: Context) = Preferences(context)

    @Provides
    @Singleton
    fun provideGameCatalog() = GameCatalog()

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
    fun provideNetworkHelper(@ApplicationContext context: Context) = NetworkHelper(context)

    @Provides
    @Singleton
    fun provideSavedGamesStorage() = SavedGamesStorage()

    @Provides
    @Singleton
    fun provideGamesProvider(gameListSource: GameListSource, gameRepository: GameRepository, storage: SavedGamesStorage, scope: CoroutineScope) =
        GamesProvider(gameListSource, gameRepository, storage, scope)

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
}
