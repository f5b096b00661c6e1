/*
 * Describes a game delivered by a server, with its title, category and image as plain strings and
 * no defaults for version, orientation, sound toggle or viewport flag.
 */
package app.game.model

import gamestate.DefaultDisplayType
import gamestate.DefaultGameState
import gamestate.DisplayType
import gamestate.GameDisplayType
import gamestate.GameState
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServerGameModel(
    override val id: String,
    val title: String,
    val category: String,
    val img: String,
    override val version: Int,
    override val isHorizontal: Boolean,
    override val gameState: GameState = DefaultGameState,
    override val displayType: DisplayType = DefaultDisplayType(),
    override val soundToggleType: Int,
    override val useWideViewPortAndOverviewMode: Boolean?,
    override val section: String? = null,
) : Game {
    /**
     * The version is part of the path, so id abc at version 3 resolves to abc/3/index.html and
     * each version loads from its own location.
     */
    override val url: String
        get() = "https://appassets.androidplatform.net/$id/$version/index.html"

    override fun withGameState(gameState: GameState): Game {
        return copy(gameState = gameState)
    }

    override fun withDisplayType(displayType: GameDisplayType): Game {
        return copy(displayType = displayType)
    }
}
