/*
 * Robolectric tests that send events through the application's analytics object and check what
 * each reporting library wrote to the captured log. Reporting happens off the test thread, so
 * awaitLog polls the log under one tag until a message matches, while messages reads it once
 * without waiting. The first test follows one event into two libraries. The second checks that a
 * time-in-game value goes to one library only, or is turned into an exception.
 */
package analytics

import app.analytics.events.BugReportEvent
import app.download.TimeInGameEvent
import com.zalritro.games2020.GameApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * Read again on every access; the cast throws if Robolectric built some other application
     * class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GameApplication

    /** Waits (AppMetrica reports on a background coroutine) for a message logged under tag. */
    private fun awaitLog(tag: String, match: (String) -> Boolean): String {
        // 300 tries with 50 ms sleeps give about 15 seconds before the error below, which lists
        // every message seen under the tag.
        repeat(300) {
            ShadowLog.getLogsForTag(tag).map { it.msg }.firstOrNull(match)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing logged under $tag: ${ShadowLog.getLogsForTag(tag).map { it.msg }}")
    }

    private fun messages(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun bugReportFromTheAppsGraphReachesAppMetricaAndFirebase() {
        // GameApplication.onCreate started AppMetrica with its key.
        awaitLog("AppMetrica") { it == "activate 00000000-0000-0000-0000-000000000000" }
        awaitLog("Analytics") { it == "YandexAnalytics initialized" }

        app.analytics.track(BugReportEvent("Level 3 does not load", "color_maze", 7, "bugs/color_maze/7/bug_1"))

        val metrica = awaitLog("AppMetrica") { it.startsWith("reportEvent BugReport {") }
        // The AppMetrica message is checked piece by piece, so its key order does not matter; the
        // Firebase message below is compared whole, with its keys in alphabetical order.
        listOf("text=Level 3 does not load", "game=color_maze", "version=7", "file=bugs/color_maze/7/bug_1")
            .forEach { assertTrue(metrica, metrica.contains(it)) }
        assertEquals(
            "logEvent BugReport {file=bugs/color_maze/7/bug_1, game=color_maze, text=Level 3 does not load, version=7}",
            awaitLog("FirebaseAnalytics") { it.startsWith("logEvent BugReport") },
        )
    }

    @Test
    fun timeInGameGoesToAppMetricaOnlyAndOverThreeHoursBecomesAnException() {
        awaitLog("Analytics") { it == "YandexAnalytics initialized" }

        // 10801 seconds is one past three hours (3 × 3600 = 10800). The second event sits exactly
        // on that limit and is the one expected as a normal event.
        app.analytics.track(TimeInGameEvent("color_maze", 10801, 1000L, 2000L, 7, null))
        app.analytics.track(TimeInGameEvent("color_maze", 10800, 1000L, 2000L, 7, null))

        awaitLog("AppMetrica") { it == "reportEvent TimeInGames {gameTitle=color_maze, gameVersion=7, seconds=10800}" }
        val anomaly = "java.lang.IllegalStateException: Anomalous time is 10801. Resumed at 1000. Paused at 2000"
        awaitLog("AppMetrica") { it == "reportUnhandledException $anomaly" }
        assertEquals(listOf("recordException $anomaly"), messages("FirebaseCrashlytics"))
        assertTrue(messages("AppMetrica").none { it.contains("seconds=10801") })
        assertTrue(messages("FirebaseAnalytics").none { it.contains("TimeInGames") })
    }
}
