/*
 * Rewarded ad handler that exposes the view model's logger as a property.
 */
package app.game

import app.ads.rewarded.RewardedAdHandler

class GameAdLogger(val viewModel: GameViewModel) : RewardedAdHandler {
    val logger = viewModel.logger
    override fun adName(): String = throw NullPointerException()
}
