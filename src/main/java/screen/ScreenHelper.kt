package screen

import android.view.View
import javax.inject.Inject

/** Prepares a game's screen: it stays on while the game is shown, as nothing else touches the screen then. */
class ScreenHelper @Inject constructor() {
    companion object {
        fun prepare(view: View) {
            view.keepScreenOn = true
        }
    }
}
