package app.game

import android.app.AlertDialog
import com.zalritro.games2020.presentation.game.GameActivity

class GameDialogCollector(private val activity: GameActivity, private val dialog: AlertDialog) {
    suspend fun run() {
        // Each event (the report was sent) closes the form.
        activity.mainViewModel.uiEvents.collect { dialog.dismiss() }
    }
}
