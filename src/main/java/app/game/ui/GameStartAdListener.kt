/*
 * An interstitial handler for the game list that supplies the ad name, screen, placement, ad
 * manager and preferences to InterstitialAdHandler and logs the game waiting to open once the ad
 * closes.
 */
package app.game.ui

import app.ads.interstitial.InterstitialAdHandler
import app.ads.AdManager
import app.preferences.Preferences

/**
 * Interstitial shown before a game is opened from the game list.
 */
class GameStartAdListener(
    val viewModel: GameListViewModel,
    val preferences: Preferences,
    val adManager: AdManager,
) : InterstitialAdHandler(viewModel.logger) {

    override fun adName(): String = "INT_GameStart"

    override fun screenName(): String = "menu"

    override fun adManager(): AdManager = adManager

    override fun preferences(): Preferences = preferences

    override fun onAdClosed() {
        // The base close handling runs first, and the debug line after it shows whatever game is
        // pending at that moment.
        super.onAdClosed()
        val message = "Ad closed. Opening game: " + viewModel.pendingGame
        logger.debug("GameListViewModel", message)
    }

    override fun placement(): String = "GameStart"
}
