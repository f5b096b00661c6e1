package app.game.model

import android.os.Parcelable
import gamestate.DisplayType
import gamestate.GameDisplayType
import gamestate.GameState

/** A game of the list: bundled (LocalGameModel) or downloaded from the server (ServerGameModel). */
interface Game : Parcelable {
    val id: String
    val isHorizontal: Boolean
    val gameState: GameState
    val displayType: DisplayType
    val version: Int
    val soundToggleType: Int
    val useWideViewPortAndOverviewMode: Boolean?
    val section: String?
    val url: String

    fun withGameState(gameState: GameState): Game

    fun withDisplayType(displayType: GameDisplayType): Game
}
