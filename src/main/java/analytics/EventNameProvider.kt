/*
 * Exposes an event's name as a read-only string property.
 */
package analytics

interface EventNameProvider {
    val eventName: String
}
