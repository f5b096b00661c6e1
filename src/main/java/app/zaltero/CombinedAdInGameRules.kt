/*
 * Supplies ad-in-game rules built from two providers' rule sources, combined through H3.l with a
 * kind-0 ZalteRoSuspendLambda and then passed through i_2.p and i_2.u in the given scope; clear
 * resets both providers.
 */
package app.zaltero

import Pa.D_2
import Pa.Q_2
import Sa.i_2
import Sa.o0_2

class CombinedAdInGameRules(
    defaultAdInGameRulesProvider: AdInGameRulesProvider,
    firebaseAdInGameRulesProvider: AdInGameRulesProvider,
    coroutineScope: D_2
) : AdInGameRulesProvider {
    val defaultRules = defaultAdInGameRulesProvider
    val firebaseRules = firebaseAdInGameRulesProvider

    /**
     * Firebase rules are passed first and defaults second, matching kind 0 of
     * ZalteRoSuspendLambda, so a key present in both keeps its Firebase value.
     */
    override val rules = i_2.u(
        i_2.p(
            H3.l(
                firebaseAdInGameRulesProvider.rules,
                defaultAdInGameRulesProvider.rules,
                ZalteRoSuspendLambda(3, null, 0)
            ),
            Q_2.b
        ),
        coroutineScope,
        o0_2.a,
        emptyMap<String, Any>()
    )

    /**
     * Delegates to both wrapped providers, default first.
     */
    override fun clear() {
        defaultRules.clear()
        firebaseRules.clear()
    }
}
