/*
 * Turns a thrown error into an "AnalyticsTest" event whose data labels the error type and, when
 * one is given, the install source; isNeedToSendCustomEvent is stored but not read here.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import anr.AnrException

data class ExceptionEvent(
    val exception: Throwable,
    val installSource: String? = null,
    val isNeedToSendCustomEvent: Boolean = false
) : AnalyticsEvent {

    private val eventName = "AnalyticsTest"

    override val name: String
        get() = eventName

    override val data: HashMap<String, Any> = HashMap<String, Any>().apply {
        // ANR errors get a type built from their category and detail, as
        // "ANR_<category>_<detail>"; every other throwable is "Crash".
        val type = if (exception is AnrException) {
            "ANR_${exception.category}_${exception.detail}"
        } else {
            "Crash"
        }
        this["type"] = type

        installSource?.let {
            this["install_source"] = it
        }
    }
}
