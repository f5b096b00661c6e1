/*
 * Gameplay interstitial handler that reads the game id and placement from the view model and
 * reacts when an ad closes or is shown. After an ad closes, lastAdTrigger picks what follows: open
 * the next game, maybe show the no-ads popup, or signal finish. An ad shown at a level-complete or
 * score place raises the tracker's shownCount, and the close path reads that count.
 */
package app.game

import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.ads.interstitial.InterstitialAdHandler
import app.preferences.Preferences
import kotlinx.coroutines.launch

class GameInterstitialAd(private val viewModel: GameViewModel, private val preferences: Preferences, private val adManager: AdManager) : InterstitialAdHandler(viewModel.logger) {
    override fun adName(): String = "INT_GamePlay"
    override fun gameId(): String = viewModel.gameFlow.value.id
    override fun adManager(): AdManager = adManager
    override fun preferences(): Preferences = preferences
    override fun onAdClosed() {
        super.onAdClosed()
        when (viewModel.lastAdTrigger) {
            "NextGameBtn" -> {
                viewModel.openNextGame()
            }
            "GamePlayLevel" -> {
                val tracker = viewModel.noAdsPopupTracker
                var needPopup = false
                if (tracker.billing.isAdsEnabled()) {
                    val shownCount = tracker.shownCount
                    // The popup comes at counts 2, 5, 10, 15 and so on; counts such as 3 or 4 give
                    // none.
                    if (shownCount > 0 && (shownCount == 2 || shownCount % 5 == 0)) {
                        needPopup = true
                    }
                    tracker.logger.log("BillingTag", "ad closed. Is need to show popup: $needPopup ($shownCount)")
                }
                if (needPopup) {
                    logger.log("BillingTag", "showNoAdsSignal.onNext()")
                    viewModel.noAdsController.showNoAdsSignal.onNext(true)
                }
            }
            "GameBackBtn" -> {
                viewModel.viewModelScope.launch { backButtonEmit(viewModel) }
            }
        }
    }
    override fun onAdShown() {
        super.onAdShown()
        // This is true only when adPlaceInGame starts with LevelComplete or Score_, matched
        // case-sensitively; a null place never counts.
        if (!(viewModel.adPlaceInGame?.startsWith("LevelComplete", false) != true && viewModel.adPlaceInGame?.startsWith("Score_", false) != true)) {
            val currentGameId = viewModel.gameFlow.value.id
            val tracker = viewModel.noAdsPopupTracker
            tracker.logger.log("BillingTag", "onInterstitialShown in $currentGameId: ${++tracker.shownCount}")
        }
    }
    override fun placement(): String = viewModel.lastAdTrigger
}
