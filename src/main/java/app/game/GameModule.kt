/*
 * Hilt bindings for the game screen, installed in the singleton component. The ad rules, games
 * flow and registry are each built once per app; remote settings are built anew from the
 * application context.
 */
package app.game

import android.content.Context
import app.games.GamesDao
import app.platform.GameRegistry
import app.remoteconfig.GamesFlowProvider
import app.settings.RemoteSettings
import app.zaltero.AdInGameRulesProvider
import app.zaltero.AdInGameRulesProviderImpl
import app.zaltero.CombinedAdInGameRules
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import javax.inject.Singleton

/** What the game screen's view model and fragment are given. */
@Module
@InstallIn(SingletonComponent::class)
object GameModule {
    /** The default rules and the remote-config rules of the games table, merged. */
    @Provides
    @Singleton
    fun provideAdInGameRulesProvider(gamesDao: GamesDao, scope: CoroutineScope): AdInGameRulesProvider =
        CombinedAdInGameRules(AdInGameRulesProviderImpl(), AdInGameRulesProviderImpl(gamesDao, scope), scope)

    /**
     * Built over the games table and the injected scope; GameViewModel looks up each game's config
     * type in its games map by game id.
     */
    @Provides
    @Singleton
    fun provideGamesFlowProvider(gamesDao: GamesDao, scope: CoroutineScope) = GamesFlowProvider(gamesDao, scope)

    /**
     * One registry shared by every injection.
     */
    @Provides
    @Singleton
    fun provideGameRegistry() = GameRegistry()

    /**
     * Unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideRemoteSettings(@ApplicationContext context: Context) = RemoteSettings(context)
}
