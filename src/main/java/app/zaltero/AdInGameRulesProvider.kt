package app.zaltero

import com.zalritro.games2020.ads.rules.model.AdInGameRule
import kotlinx.coroutines.flow.StateFlow

/** The ad-in-game rules, by game id. */
interface AdInGameRulesProvider {
    val rules: StateFlow<Map<String, AdInGameRule>>

    fun clear()
}
