package app.game

import app.adstatus.AdAvailability
import app.util.readInt

/**
 * Handles one tick of the game timer.
 *
 * - Adds 10 to the "time_played_in_all_games" preference counter.
 * - Stores the tick in [GameViewModel.elapsedSeconds] and in the games repository.
 * - Uses the current ad rule: with a timer interval it requests the "Timer<n>Sec" ad placement
 *   every n seconds; otherwise, with a ready interval, it emits to
 *   [GameViewModel.readyToShowAdsEvents] when the ad is ready.
 */
internal class TimerTickHandler(
    private val viewModel: GameViewModel,
    private val tick: Int
) {
    suspend fun handle() {
        // Adds a fixed 10 on every call, whatever the tick value.
        val timePlayed = viewModel.preferences.readInt("time_played_in_all_games") + 10
        viewModel.preferences.putInt("time_played_in_all_games", timePlayed)
        viewModel.elapsedSeconds = tick
        viewModel.gamesRepository.playedSeconds = tick
        val rule = viewModel.adConfigState.value
        val timerInterval = rule?.eachNSeconds
        val readyInterval = rule?.jsPopupEachNSeconds
        // A timer interval takes priority; the ready interval is checked only when there is no
        // timer interval.
        if (timerInterval != null) {
            val interval = timerInterval.toInt()
            // With an interval of 30, ticks 30, 60 and 90 request "Timer30Sec".
            if (tick % interval == 0) {
                viewModel.requestAdPlacement("Timer${interval}Sec")
            }
        } else if (readyInterval != null && tick % readyInterval.toInt() == 0) {
            // Without an adStatusProvider nothing is emitted.
            if (viewModel.adStatusProvider?.invoke() == AdAvailability.Ready) {
                viewModel.readyToShowAdsEvents.emit("c3_callFunction(\"setReadyToShowAds\")")
            }
        }
    }
}
