package app.game.ui

import app.ads.InterstitialAdListener
import app.ads.consent.AdsConsentClient
import app.preferences.Preferences

/**
 * Interstitial shown before a game is opened from the game list.
 */
class GameStartAdListener(
    val viewModel: GameListViewModel,
    val preferences: Preferences,
    val consentClient: AdsConsentClient,
) : InterstitialAdListener(viewModel.logger) {

    override fun adUnitName(): String = "INT_GameStart"

    override fun screenName(): String = "menu"

    override fun consentClient(): AdsConsentClient = consentClient

    override fun preferences(): Preferences = preferences

    override fun onAdClosed() {
        // Base handling runs first. The log line only reports gameToOpen and does not open the
        // game.
        super.onAdClosed()
        val message = "Ad closed. Opening game: " + viewModel.gameToOpen
        logger.debug("GameListViewModel", message)
    }

    override fun eventName(): String = "GameStart"
}
