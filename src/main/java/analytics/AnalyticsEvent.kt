/*
 * Contract for a tracked event: a name plus a map of nullable values.
 */
package analytics

interface AnalyticsEvent {
    val name: String
    val data: Map<String, Any?>
}
