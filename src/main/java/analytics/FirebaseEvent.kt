package analytics

/**
 * EventDispatcher sends these only to the first FirebaseTracker in its targets.
 */
data class FirebaseEvent(
    override val name: String,
    override val data: Map<String, Any?>,
) : AnalyticsEvent
