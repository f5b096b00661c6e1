/*
 * Named event with optional data; the dispatcher forwards it to no tracker.
 */
package analytics

data class FacebookEvent(
    override val name: String,
    override val data: Map<String, Any?> = emptyMap(),
) : AnalyticsEvent
