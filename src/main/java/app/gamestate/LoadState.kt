package app.gamestate

import gamestate.GameDisplayType
import gamestate.GameState
import kotlinx.parcelize.Parcelize

/** A game that can be opened now. */
interface PlayableState

/** Where a server game's download stands. */
sealed interface LoadState : GameState

/** Downloaded and up to date. */
@Parcelize
data object CompletedState : LoadState, PlayableState

/** Queued for download. */
@Parcelize
data object PendingState : LoadState

/** Not downloaded; limited when it is left out because of the storage limit. */
@Parcelize
data class NotLoadedState(val limited: Boolean) : LoadState

/** A game shown as a banner with its own image. */
@Parcelize
data class BannerImage(val imageUrl: String) : GameDisplayType
