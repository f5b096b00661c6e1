package analytics

/**
 * EventDispatcher sends an event of this kind once per key.
 */
interface OneTimeEvent : AnalyticsEvent {
    val key: String
}
