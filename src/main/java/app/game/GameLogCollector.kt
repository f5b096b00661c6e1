package app.game

import analytics.CustomEvent
import app.analytics.events.ExceptionEvent
import app.playgames.InvalidGameIdException
import com.zalritro.games2020.R
import org.json.JSONObject

class GameLogCollector(
    private val kind: Int,
    private val viewModel: GameViewModel
) : (Any?) -> Unit {
    override fun invoke(msg: Any?) {
        when (kind) {
            0 -> {
                // A non-String throws ClassCastException before anything is tracked or logged.
                msg as String
                // The payload nests the message under the device id:
                // {"ChromeLog":{"<deviceId>":"<msg>"}}.
                val analyticsEvent = CustomEvent(
                    "AnalyticsTest",
                    JSONObject().put("ChromeLog", JSONObject().put(viewModel.deviceIdManager.getDeviceId(), msg)).toString()
                )
                viewModel.analytics.track(analyticsEvent)
                viewModel.logger.d("GameViewModel", "Console message: $msg")
            }
            1 -> {
                val th = msg as Throwable
                viewModel.toaster.show(R.string.error_loading_game)
                // Every failure shows the toast; only InvalidGameIdException is also reported.
                if (th is InvalidGameIdException) {
                    viewModel.analytics.track(ExceptionEvent(null, th, false))
                }
            }
            // Kinds 2 and above only show the toast; msg is ignored.
            2 -> viewModel.toaster.show(R.string.error_loading_game)
            else -> viewModel.toaster.show(R.string.error_loading_game)
        }
    }
}
