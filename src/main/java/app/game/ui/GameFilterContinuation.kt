/*
 * Filters games by a trimmed query, keeping those whose lowercased title or category contains it
 * as a substring.
 */
package app.game.ui

import app.game.model.Game
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel

private fun GameListViewModel.filterGames(items: List<Game>, query: String): List<Game> {
    val needle = query.trim()
    // A blank query such as "  " trims to empty and returns the list unchanged.
    if (needle.isEmpty()) return items

    return items.filter { game ->
        when (game) {
            is LocalGameModel -> {
                // Local games hold resource ids; with no context both strings become empty, so the
                // game never matches a non-empty query.
                val context = resourceProvider.contextHolder.context()
                val title = context?.getString(game.gameTitle).orEmpty().lowercase()
                val category = context?.getString(game.gameCategory).orEmpty().lowercase()
                title.contains(needle) || category.contains(needle)
            }

            is ServerGameModel -> {
                val title = game.title.lowercase()
                val category = game.category.lowercase()
                title.contains(needle) || category.contains(needle)
            }

            else -> throw IllegalStateException("Unknown type $game")
        }
    }
}
