/*
 * Event with a name and a free-form string; its data map is always empty.
 */
package analytics

data class CustomEvent(
    override val name: String,
    val customData: String
) : AnalyticsEvent {
    override val data: Map<String, Any?>
        get() = mapOf()

    override fun toString(): String = "YandexMetricaCustomEvent(name=$name, customData=$customData)"
}
