package app.game.ui

import androidx.compose.runtime.MutableState
import games.GooglePlayAppBanner
import app.home.PickerOption

/**
 * Action run later with two captured values; [kind] selects what it does.
 */
class DeferredAction(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 0 opens a leaderboard, 1 sets a state, 2 forwards a banner. Kinds 3 and 4 (serialization data) are
        // app.game.ui.SerializationDescriptorAction; kind 5 (the game screen) is app.game.GameLeaderboardAction.
        when (kind) {
            0 -> {
                val viewModel = arg1 as GameListViewModel
                val callback = ViewModelCallback(viewModel, 4)
                viewModel.leaderboardManager.showLeaderboard(arg2 as String, callback)
                return Unit
            }
            1 -> {
                (arg2 as MutableState<PickerOption?>).value = arg1 as PickerOption
                return Unit
            }
            2 -> {
                val banner = arg2 as GooglePlayAppBanner
                val packageName = banner.packageName
                val referrer = banner.referrer
                // ChainedCallback kind 2 reads this pair back with pair.first as the package name.
                val pair = Pair(packageName, referrer)
                (arg1 as (Any?) -> Any?).invoke(pair)
                return Unit
            }
        }
        return Unit
    }

}
