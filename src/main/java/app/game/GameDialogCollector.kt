package app.game

import android.app.AlertDialog
import com.zalritro.games2020.presentation.game.GameActivity

class GameDialogCollector(private val activity: GameActivity, private val dialog: AlertDialog) {
    suspend fun run() {
        // Only ShowExitDialog events act here; every other event is ignored.
        activity.mainViewModel.uiEvents.collect { event -> if (event is ShowExitDialog) dialog.show() }
    }
}
