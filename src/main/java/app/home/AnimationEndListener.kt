/*
 * Hides a view once an animation ends: kind 0 hides the game list's card, and any other kind hides
 * the game screen's root layout. Start and repeat events are ignored.
 */
package app.home

import android.view.View
import android.view.animation.Animation

import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity
import com.zalritro.games2020.presentation.game.GameActivity
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

class AnimationEndListener(
    val activity: BaseActivity,
    val kind: Int
) : Animation.AnimationListener {

    override fun onAnimationRepeat(p0: Animation?) {}

    override fun onAnimationEnd(p0: Animation?) {
        val activity = activity
        when (kind) {
            0 -> (activity as GameListActivity).binding.card.visibility = View.GONE
            else -> {
                // This cast throws ClassCastException if the activity is not a GameActivity.
                activity as GameActivity
                activity.rootLayout.visibility = View.GONE
            }
        }
    }

    override fun onAnimationStart(p0: Animation?) {}

}
