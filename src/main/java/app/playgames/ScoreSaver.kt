/*
 * Achievement-increment success callback. It stores the sent total under the prefix plus the game
 * name, and incrementAchievement reads that key back to compute the next increment.
 */
package app.playgames

internal const val SCORE_JUST_SENT_TO_GOOGLE_PLAY_GAMES = "Last_Score_Sent_In_"

class ScoreSaver(
  private val manager: PlayGamesManager,
  private val game: String,
  private val score: Int
) : (Boolean) -> Unit {

  override fun invoke(success: Boolean) {
    manager.scoreStorage.store.putInt(
      SCORE_JUST_SENT_TO_GOOGLE_PLAY_GAMES + game,
      score
    )
  }
}
