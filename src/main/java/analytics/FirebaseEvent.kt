package analytics

/**
 * EventDispatcher sends these only to the first FirebaseTracker in its targets.
 * The type is the event's name, the extras its data.
 */
data class FirebaseEvent(
    val type: String,
    val extras: Map<String, Any?>,
) : AnalyticsEvent {
    override val name: String
        get() = type

    override val data: Map<String, Any?>
        get() = extras
}
