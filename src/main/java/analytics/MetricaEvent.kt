/*
 * Named event with an optional attribute map; AppMetricaAnalytics reports both unchanged.
 */
package analytics

data class MetricaEvent @JvmOverloads constructor(
    override val name: String,
    override val data: Map<String, Any?> = emptyMap(),
) : AnalyticsEvent {
    override fun toString(): String = "YandexMetricaEvent(name=$name, data=$data)"
}
