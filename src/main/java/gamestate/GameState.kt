package gamestate

import android.os.Parcelable
import app.gamestate.PlayableState
import app.ui.Icon
import kotlinx.parcelize.Parcelize

/** What the list knows of a game: playable as it is, or where its download stands (app.gamestate). */
interface GameState : Parcelable

/** A bundled game: always playable. */
@Parcelize
data object DefaultGameState : GameState, PlayableState

/** How a game's tile is shown: an icon (DefaultDisplayType) or a banner. */
interface DisplayType : Parcelable

@Parcelize
class DefaultDisplayType : DisplayType, Icon {
    override fun equals(other: Any?) = other is DefaultDisplayType

    override fun hashCode() = 0
}

/** A display type that a game can be given in the list. */
interface GameDisplayType : DisplayType
