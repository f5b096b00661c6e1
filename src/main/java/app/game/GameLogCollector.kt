/*
 * Handles a game callback value according to kind. Kind 0 treats the value as a console message,
 * sending it to analytics and the debug log. Every other kind shows the loading-error message, and
 * kind 1 also reports invalid game ids.
 */
package app.game

import analytics.CustomEvent
import app.analytics.events.ExceptionEvent
import app.playgames.InvalidGameIdException
import com.zalritro.games2020.R
import org.json.JSONObject

class GameLogCollector(
    private val viewModel: GameViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(msg: Any?) {
        when (kind) {
            0 -> {
                msg as String
                val analyticsEvent = CustomEvent(
                    "AnalyticsTest",
                    JSONObject().put("ChromeLog", JSONObject().put(viewModel.deviceIdManager.getDeviceId(), msg)).toString()
                )
                viewModel.analytics.track(analyticsEvent)
                viewModel.logger.debug("GameViewModel", "Console message: $msg")
            }
            1 -> {
                val th = msg as Throwable
                viewModel.showMessage(R.string.error_loading_game)
                // Only InvalidGameIdException is tracked. Other throwables just show the error
                // message.
                if (th is InvalidGameIdException) {
                    viewModel.analytics.track(ExceptionEvent(th, null, false))
                }
            }
            2 -> viewModel.showMessage(R.string.error_loading_game)
            else -> viewModel.showMessage(R.string.error_loading_game)
        }
    }
}
