package app.game

import androidx.lifecycle.viewModelScope
import com.zalritro.games2020.presentation.game.GameActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The built form of GameEventCollector2.kt (kept beside it as recovered, as is GameEventCollector.kt, the other class
 * of this name): a FlowCollector for the game activity's view model events; [type] selects the handling:
 * - 0 closes the activity.
 * - 1 tries to show an interstitial for the emitted ad trigger and falls back when it isn't shown.
 * Its third kind, the low-memory check of interstitialEvents, is left out: LowMemoryCheckCoroutine was lost and
 * nothing emits interstitialEvents.
 */
internal class GameEventCollector(
    private val activity: GameActivity,
    private val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (this.type) {
            0 -> activity.finish()
            else -> {
                // The value must be a Pair whose first element is a String, or these casts throw.
                val adTrigger = (value as Pair<*, *>).first as String
                val adShown = activity.gameInterstitialAd.showAd(activity, adTrigger)
                val viewModel = activity.gameViewModel

                // Only a shown ad updates lastAdTrigger; a trigger not listed below does nothing
                // when no ad is shown.
                if (adShown) {
                    viewModel.lastAdTrigger = adTrigger
                } else when (adTrigger) {
                    "NextGameBtn" -> {
                        // Resets the shared click counter to the remote-config count, or 0 when
                        // the key is absent, and then opens the next game.
                        GameViewModel.nextGameClicks = viewModel.firebaseRemoteConfigManager.preferences.getInt("interstitial_nextGameBtn_clicks", 0)
                        val logger = viewModel.logger
                        logger.info("GameViewModel", "Ad wasn't shown, therefore reset nextGameClicks to ${GameViewModel.nextGameClicks}")
                        viewModel.openNextGame()
                    }
                    "GameBackBtn" -> viewModel.viewModelScope.launch { viewModel.resumeGame() }
                    "GamePlayLevel" -> viewModel.logger.log("GameViewModel", "Coulnd't show game play level interstitial ad. Ad is not loaded yet.")
                }
            }
        }
    }
}
