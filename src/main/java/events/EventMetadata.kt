/*
 * Immutable per-event record of session id, timestamp and an untyped map of extra keys.
 */
package events

data class EventMetadata(
  val sessionId: String,
  val timestamp: Long,
  val additionalCustomKeys: Map<*, *>
)
