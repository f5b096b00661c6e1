/*
 * Data class holding a reward type string, compared by value.
 */
package app.game

data class RewardWrapper(val rewardType: String)
