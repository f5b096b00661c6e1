/*
 * Builds a "BugReport" analytics event that carries the report text, game and version, and adds
 * "file" only when a file name is present.
 */
package app.analytics.events

import analytics.AnalyticsEvent

data class BugReportEvent(
    val text: String,
    val game: String,
    val version: Int,
    val fileName: String?
) : AnalyticsEvent {

    override val name: String
        get() = "BugReport"

    override val data: HashMap<String, Any> =
        hashMapOf<String, Any>("text" to text, "game" to game, "version" to version)
            .apply {
                fileName?.let {
                    this["file"] = fileName
                }
            }
}
