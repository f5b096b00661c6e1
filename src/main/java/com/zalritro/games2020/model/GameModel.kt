/*
 * The common contract for game entities, exposing identity, location, orientation, version, state
 * and display type. Its copy methods return a new model and never change the receiver.
 */
package com.zalritro.games2020.model

import android.os.Parcelable
import display.DisplayType
import com.zalritro.games2020.game.GameState

/**
 * Value Object which defines Game entity
 */
sealed interface GameModel : Parcelable {
    val id: String
    val url: String?
    val isOnDemandAsset: Boolean
    val isHorizontal: Boolean
    val version: Int
    val gameState: GameState
    val displayType: DisplayType

    fun copyWithUrlAndState(url: String, state: GameState): GameModel
    /**
     * Both parameters default to null, so a caller can replace either one alone.
     */
    fun copyWithStateAndDisplayType(state: GameState? = null, displayType: DisplayType? = null): GameModel
}
