package gamelist

import android.content.Intent
import app.game.model.Game
import app.game.ui.GameCategory
import app.util.showToast
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

/**
 * Events of GameListActivity's view model: kind 0 opens a game (a Pair of the game and the tab it was
 * opened from) in GameActivity, any other kind shows the string resource it is given.
 */
class GameListEventHandler(val activity: GameListActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val (game, source) = arg as Pair<*, *>
                val intent = Intent()
                    .setClassName(activity, "com.zalritro.games2020.presentation.game.GameActivity")
                    .putExtra("game", game as Game)
                    .putExtra("game_launch_source", source as GameCategory)
                // The game held back while an ad or a download ran is cleared before the launch.
                activity.viewModel.pendingGame = null
                activity.startActivity(intent)
            }
            else -> showToast(activity, activity.getString(arg as Int))
        }
    }
}
