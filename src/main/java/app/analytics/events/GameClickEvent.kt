/*
 * Game-click analytics event named "GameClick"; the game and network flag are held as fields, but
 * data stays empty.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import app.game.model.Game

data class GameClickEvent(
    val game: Game,
    val isNetworkEnabled: Boolean
) : AnalyticsEvent {

    override val name: String
        get() = "GameClick"

    override val data: Map<String, Any>
        get() = emptyMap()
}
