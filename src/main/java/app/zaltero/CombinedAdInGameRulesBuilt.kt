package app.zaltero

import com.zalritro.games2020.ads.rules.model.AdInGameRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * The built form of CombinedAdInGameRules.kt (kept beside it as recovered): the default and the remote-config rules
 * in one map, with ZalteRoSuspendLambda's kind 0 (the merge) written in place.
 */
class CombinedAdInGameRules(
    defaultAdInGameRulesProvider: AdInGameRulesProvider,
    firebaseAdInGameRulesProvider: AdInGameRulesProvider,
    coroutineScope: CoroutineScope
) : AdInGameRulesProvider {
    val defaultRules = defaultAdInGameRulesProvider
    val firebaseRules = firebaseAdInGameRulesProvider

    /**
     * Firebase rules are passed first to the merge, so their entries win over defaults sharing a key.
     */
    override val rules: StateFlow<Map<String, AdInGameRule>> = combine(
        firebaseAdInGameRulesProvider.rules,
        defaultAdInGameRulesProvider.rules,
    ) { firebaseRules, defaultRules ->
        // With defaults {a=1, b=2} and firebase {b=5}, the result is {a=1, b=5}.
        defaultRules + firebaseRules
    }
        .flowOn(Dispatchers.Default)
        .stateIn(coroutineScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Both sources of the combined rules are cleared.
     */
    override fun clear() {
        defaultRules.clear()
        firebaseRules.clear()
    }
}
