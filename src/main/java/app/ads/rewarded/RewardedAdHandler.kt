package app.ads.rewarded

/**
 * The rewarded ad of a screen's view model (app.game.GameAdLogger for a game with rewarded video): the ad manager's
 * provider hands it to the rewarded listener, which delivers the reward to its view model.
 */
interface RewardedAdHandler {
    fun adName(): String
}
