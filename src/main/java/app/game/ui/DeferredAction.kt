package app.game.ui

import androidx.compose.runtime.MutableState
import app.game.GameLogCollector
import app.game.GameViewModel
import games.GooglePlayAppBanner
import app.home.HomeUiState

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
        // Kinds 0 and else open a leaderboard, 1 sets a state, 2 forwards a banner, and 3 and 4
        // build serialization data.
        when (kind) {
            0 -> {
                val viewModel = arg1 as GameListViewModel
                val callback = ViewModelCallback(viewModel, 4)
                viewModel.leaderboardManager.showLeaderboard(arg2 as String, callback)
                return Unit
            }
            1 -> {
                (arg2 as MutableState<HomeUiState>).value = arg1 as HomeUiState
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
            3 -> {
                // Builds the descriptor of an enum serializer from its constants
                val serializer = arg1 as eb.y_2
                val values = serializer.a
                // Sized by the number of constants, which are added by name in the order of
                // values.
                val descriptor: eb.c0_2 = eb.x_2(arg2 as String, values.size)
                for (value in values) {
                    descriptor.j(value.name, false)
                }
                return descriptor
            }
            4 -> {
                // Maps every alternative name of the descriptor's elements to the element index
                val map = LinkedHashMap<String, Int>()
                val json = arg2 as fb.c_2
                val descriptor = arg1 as cb.g_2
                gb.n_2.n(descriptor, json)
                val count = descriptor.d()
                for (index in 0 until count) {
                    // Only elements with exactly one alternative-names annotation count, because
                    // singleOrNull gives null for none or several.
                    val alternativeNames = descriptor.f(index).filterIsInstance<fb.u_2>().singleOrNull()
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                val entity = if (descriptor.kind == cb.i_2.c) "enum value" else "property"
                                // A name already mapped throws, even when it repeats within the
                                // same element.
                                if (map.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + entity + " " +
                                        descriptor.e(index) + " is already one of the names for " + entity + " " +
                                        descriptor.e(map.getValue(name)) + " in " + descriptor
                                    throw ab.j_2(message)
                                }
                                map.put(name, index)
                            }
                        }
                    }
                }
                // An empty result returns emptyMap, so the unused LinkedHashMap is not kept.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            else -> {
                val viewModel = arg1 as GameViewModel
                viewModel.playGamesManager.showLeaderboard(arg2 as String, GameLogCollector(viewModel, 1))
                return Unit
            }
        }
    }

}
