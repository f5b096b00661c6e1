package app.zaltero

import app.games.GamesDao
import com.zalritro.games2020.ads.rules.model.AdInGameRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Ad-in-game rules by game id. Built with the games table, they are the ad_rules that remote config stored for each
 * game (the table is their only store, so clear() has nothing of its own to drop); the form without arguments holds
 * the app's default rules, of which none were recovered, so it stays empty.
 */
class AdInGameRulesProviderImpl private constructor(override val rules: StateFlow<Map<String, AdInGameRule>>) :
    AdInGameRulesProvider {

    constructor() : this(MutableStateFlow(emptyMap()))

    constructor(gamesDao: GamesDao, scope: CoroutineScope) : this(
        gamesDao.observe()
            .map { games -> games.mapNotNull { game -> game.adInGameRule?.let { game.name to it } }.toMap() }
            .stateIn(scope, SharingStarted.Eagerly, emptyMap())
    )

    override fun clear() {
        // Nothing is kept apart from the table's rows.
    }
}
