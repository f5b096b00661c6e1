package events

import app.analytics.events.RatingEvent

/** A rating the user gave, with the play-time thresholds in force when it was asked. */
data class RatingTimingEvent(
    override val playInGames: Long,
    override val lastPlay: Long,
    override val gpShow: Long,
    override val rating: Int,
) : RatingEvent {
    override val name: String
        get() = "RatingEvent"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
