/*
 * Starts an activity for result from the given intent, with the request code chosen by kind: 0 for
 * all leaderboards, 1 for achievements, any other value for a single leaderboard.
 */
package app.playgames

import android.app.Activity
import android.content.Intent

private const val RC_ALL_LEADERBOARD_UI = 1521
private const val RC_ACHIEVEMENT_UI = 1522
private const val RC_LEADERBOARD_UI = 1523

class IntentLauncher(
  private val kind: Int,
  private val activity: Activity
) : (Intent) -> Unit {
  override fun invoke(intent: Intent) {
    when (kind) {
      0 -> activity.startActivityForResult(intent, RC_ALL_LEADERBOARD_UI)
      1 -> activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI)
      else -> activity.startActivityForResult(intent, RC_LEADERBOARD_UI)
    }
  }
}
