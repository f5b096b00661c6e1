/*
 * Most calls look up the current activity and do nothing when there is none; otherwise they get a
 * Play Games client for it and attach listeners to the returned task. FailureForwarder passes
 * failures to caller callbacks, and IntentLauncher opens the screens. ScoreSaver records
 * achievement progress under a per-game key in ScoreStorage. A game counts as supported only when
 * the catalog maps its id to a group game id.
 */
package app.playgames

import android.content.Context
import app.activity.ActivityProvider
import app.executors.AppExecutors
import app.game.model.Game
import app.game.score.ScoreCompleteProvider
import app.gameplay.GamePlayStorage
import app.leaderboard.LeaderboardCatalog
import app.progress.LastLevelCompletedRecorder
import app.score.ScoreStorage
import games2.GameLevelTitles
import games2.GameTitleResolver
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.PlayGames
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.max

// Bridge to Google Play Games: initializes the SDK, signs the user in,
// opens the leaderboard and achievement screens and sends scores and achievements.
class PlayGamesManager(
  context: Context,
  val catalog: LeaderboardCatalog,
  val sessionStore: GameTitleResolver,
  val settings: GameLevelTitles,
  val gameRegistry: ScoreCompleteProvider,
  val activityProvider: ActivityProvider,
  executors: AppExecutors,
  val pushSender: LastLevelCompletedRecorder,
  val scoreStorage: ScoreStorage,
  val gamePlayStorage: GamePlayStorage
) {
  /**
   * Replays its latest value to each new subscriber, so a late subscriber still sees whether
   * initialization has finished.
   */
  val signedInChanges = BehaviorSubject.createDefault(false)

  /**
   * SDK initialization runs on the scheduled executor, not on the constructing thread, and
   * signedInChanges stays false until it finishes.
   */
  init {
    val initTask = SdkInitTask(0, context, this)
    (executors.scheduledExecutor.value as ScheduledExecutorService).execute(initTask)
  }

  /**
   * onComplete gets whether the user ended up authenticated, and onError gets a failed task's
   * exception. With no current activity, neither callback runs.
   */
  fun signIn(
    onComplete: ((success: Boolean) -> Unit),
    onError: (e: Exception) -> Unit
  ) {
    activityProvider.currentActivity()?.let { activity ->
      PlayGames.getGamesSignInClient(activity)
        .signIn()
        .addOnSuccessListener(
          OnSuccessListener { result: AuthenticationResult ->
            onComplete(result.isAuthenticated)
          }
        )
        .addOnFailureListener(FailureForwarder(0, onError))
    }
  }

  /**
   * Works like signIn, but only reports the existing authentication state.
   */
  fun checkAuthenticated(onComplete: ((success: Boolean) -> Unit), onError: (e: Exception) -> Unit) {
    activityProvider.currentActivity()?.let { activity ->
      PlayGames.getGamesSignInClient(activity).isAuthenticated()
        .addOnSuccessListener(
          OnSuccessListener { result: AuthenticationResult -> onComplete(result.isAuthenticated) }
        )
        .addOnFailureListener(FailureForwarder(1, onError))
    }
  }

  fun incrementAchievement(completionQuantity: Int, gameName: String, achievementId: String) {
    activityProvider.currentActivity()?.let { activity ->
      val client = PlayGames.getAchievementsClient(activity)
      // The total to send is the larger of the stored count and the caller's count. Example:
      // stored 5, completionQuantity 7 and last sent 4 give a total of 7 and an increment of 3.
      val quantity = gamePlayStorage.preferences().getInt(gameName, 0)
      val lastSentScore = scoreStorage.store.getInt(
        SCORE_JUST_SENT_TO_GOOGLE_PLAY_GAMES + gameName,
        0
      )
      val maxCompletedLevel = max(quantity, completionQuantity)
      val increment = maxCompletedLevel - lastSentScore

      // With no new progress the increment is zero or negative and nothing is sent. Because the
      // new total is saved only on success, a failed call leaves the last-sent value unchanged,
      // and the next call sends the whole difference again.
      if (increment > 0) {
        client
          .incrementImmediate(achievementId, increment)
          .addOnSuccessListener(
            ScoreSaver(this, gameName, maxCompletedLevel)
          )
      }
    }
  }

  /**
   * Sends one unlock request per id. An empty list or a missing activity sends nothing.
   */
  fun unlockAchievements(achievements: ArrayList<String>) {
    val activity = activityProvider.currentActivity() ?: return
    val client = PlayGames.getAchievementsClient(activity)
    achievements.forEach { achievementId ->
      client.unlock(achievementId)
    }
  }

  /**
   * With no current activity the score is dropped without any callback.
   */
  fun submitScore(score: Long, groupGameId: String) {
    val activity = activityProvider.currentActivity()
    val client = activity?.let { PlayGames.getLeaderboardsClient(it) }
    client?.submitScore(groupGameId, score)
  }

  fun showLeaderboard(gameId: String, onError: (e: Exception) -> Unit) {
    val activity = activityProvider.currentActivity() ?: return
    // A game the catalog cannot map is reported to onError as InvalidGameIdException, and no
    // leaderboard request is made.
    val groupGameId = catalog.findGroupGameId(gameId)
      ?: return onError(InvalidGameIdException(gameId))
    val client = PlayGames.getLeaderboardsClient(activity)
    client.getLeaderboardIntent(groupGameId)
      .addOnSuccessListener(
        IntentLauncher(2, activity)
      )
      .addOnFailureListener(FailureForwarder(2, onError))
  }

  /**
   * Failures, such as leaderboards being unavailable, go to the given callback.
   */
  fun showAllLeaderboards(leaderboardNotSupported: (e: Exception) -> Unit) {
    val activity = activityProvider.currentActivity() ?: return
    val client = PlayGames.getLeaderboardsClient(activity)
    client.allLeaderboardsIntent.addOnSuccessListener(
      IntentLauncher(0, activity)
    ).addOnFailureListener(
      FailureForwarder(3, leaderboardNotSupported)
    )
  }

  /**
   * Opens the achievements screen with request kind 1; failures go to noInternet.
   */
  fun showAchievements(noInternet: (e: Exception) -> Unit) {
    val activity = activityProvider.currentActivity() ?: return
    val client = PlayGames.getAchievementsClient(activity)
    client
      .achievementsIntent
      .addOnSuccessListener(
        IntentLauncher(1, activity)
      )
      .addOnFailureListener(
        FailureForwarder(4, noInternet)
      )
  }

  /**
   * Records the last level only for games the catalog maps to a group game id.
   */
  fun pushGameNotification(game: Game, groupGameIds: Int) {
    catalog.findGroupGameId(game.id)
      ?: return
    pushSender.recordLastLevel(game, groupGameIds)
  }

  fun isSupported(gameId: String): Boolean =
    catalog.findGroupGameId(gameId) != null


  /**
   * Adds a second check to pushGameNotification: the game id must also be in the registry's
   * scoreGameIds.
   */
  fun pushGameIfAllowed(game: Game, groupGameId: Int) {
    catalog.findGroupGameId(game.id)
      ?: return
    if (
      !gameRegistry.scoreGameIds.contains(game.id)
    ) return
    pushSender.recordLastLevel(game, groupGameId)
  }
}
