package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.game.model.Game
import app.game.ui.GameCategory
import app.playgames.LeaderboardPushInfo
import app.util.showToast
import coil.load
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.game.GameActivity
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

/**
 * The built form of GameListCallback.kt (kept beside it as recovered): the home activity's events. kind selects the
 * type of arg: 0 is a string resource id, 1 a Game, 2 a Pair of Game and the tab it was opened from (GameCategory,
 * the launch source), 3 a LeaderboardPushInfo, and any other value a games count. The leaderboard card is the
 * activity's card views; Picasso's load becomes Coil's, the app's image loader.
 */
class GameListCallback(val activity: GameListActivity, val kind: Int) :
        Function1<Any?, Unit> {

    override operator fun invoke(arg: Any?) {
        val activity = this.activity
        when (kind) {
            0 -> {
                val stringResId = arg as Int
                val msg = activity.getString(stringResId)
                showToast(activity, msg)
            }
            1 -> {
                val game = arg as Game
                // When an interstitial is shown, the game is only stored as pending instead of
                // being opened now.
                val shouldShow = activity.adManager.showInterstitial(activity, "GameStart")
                val viewModel = activity.viewModel
                when (shouldShow) {
                    false -> viewModel.openGame(game)
                    else -> viewModel.pendingGame = game
                }
            }
            2 -> {
                // The cast checks only that arg is a Pair; the element types are checked when
                // first and second are read.
                @Suppress("UNCHECKED_CAST")
                val gameWithState = arg as Pair<Game, GameCategory>
                val game = gameWithState.first
                val loadState = gameWithState.second
                val extras = Bundle()
                extras.putParcelable("game", game)
                extras.putSerializable("game_launch_source", loadState)
                val intent = Intent(activity, GameActivity::class.java).apply {
                    putExtras(extras)
                }
                // Clears the game held back by kind 1 before the launch.
                activity.viewModel.pendingGame = null
                activity.startActivity(intent)
            }
            3 -> {
                val pushInfo = arg as LeaderboardPushInfo
                // The title resource is a format string, filled with the player's rank.
                activity.binding.cardSubtitle.text = activity.getString(pushInfo.title, pushInfo.info.score)
                activity.binding.cardTitle.setText(R.string.leaderboard_push_title)
                // A remote icon is loaded when a URL exists; otherwise the bundled resource is set
                // directly.
                if (pushInfo.iconUrl != null) {
                    activity.binding.cardImage.load(pushInfo.iconUrl) { placeholder(pushInfo.iconRes) }
                } else {
                    activity.binding.cardImage.setImageResource(pushInfo.iconRes)
                }
                activity.binding.card.visibility = View.VISIBLE
                val anim = AnimationUtils.loadAnimation(activity, R.anim.fadein)
                activity.binding.card.startAnimation(anim)
                // After 4_000 ms (4 s) the card fades out and AnimationEndListener kind 0 hides it at
                // the end (SwitchedRunnable kind 3, lost). A click handled by ActivityClickListener
                // kind 0 drops it first.
                activity.handler.postDelayed({
                    val fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fadeout)
                    fadeOut.setAnimationListener(AnimationEndListener(activity, 0))
                    activity.binding.card.startAnimation(fadeOut)
                }, 4_000)
            }
            else -> {
                val gamesCount = arg as Int
                activity.adManager.updateGamesCount(activity, gamesCount)
            }
        }
    }

}
