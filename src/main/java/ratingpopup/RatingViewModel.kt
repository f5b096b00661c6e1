/*
 * Holds the rating popup's dependencies and two shared flows. The flows are emitted by
 * MarkRateDialogShown and MarkCustomPopupShown after they save their preference flags.
 * sendRatingEvent reports a chosen rating to analytics, together with the timing thresholds read
 * through remoteConfig.
 */
package ratingpopup

import analytics.AnalyticsTracker
import analytics.CustomEvent
import analytics.FirebaseEvent

import app.remoteconfig.RemoteConfigRepository

import events.RatingTimingEvent

import app.download2.GamesRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

import androidx.lifecycle.ViewModel

import app.preferences.Preferences

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import logging.Logger

import timespent.TimespentTracker

@HiltViewModel
class RatingViewModel @Inject constructor(
    val analytics: AnalyticsTracker,
    val remoteConfig: RemoteConfigRepository,
    val gamesRepository: GamesRepository,
    @JvmField val preferences: Preferences,
    val logger: Logger,
    val timespentTracker: TimespentTracker,
    val scope: CoroutineScope
) : ViewModel() {
    /**
     * Created without replay, so only collectors active at emit time receive the signal.
     */
    val rateFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val customPopupFlow: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * A stored custom_rating from 1 to 3 marks the store rating as already done; 0, the default,
     * or 4 and above leaves the flag unchanged.
     */
    init {
        val i = preferences.getInt("custom_rating", 0)

        if (i in 1..3) {
            preferences.putBoolean("is_allready_googleplay_rate", true)
        }
    }

    /**
     * For example, with the defaults 60 and 30, a last play of 12, i = 5 and text "ok", the JSON
     * is {"ShowCustomPopup":{"PlayInGames60Sec_LastPlay12Sec_GPShow30Sec":{"5":"ok"}}}.
     */
    fun sendRatingEvent(i: Int, text: String) {
        val remote = remoteConfig
        val leastSignificantBits = remote.preferences.getLong("all_time_in_game", 60L)
        val lastPlay = remote.getLastTimeInGame()
        val mostSignificantBits = remote.preferences.getLong("time_to_show_gp_review", 30L)

        val json = "{\"ShowCustomPopup\":{\"PlayInGames" +
                leastSignificantBits.toString() +
                "Sec_LastPlay" +
                lastPlay.toString() +
                "Sec_GPShow" +
                mostSignificantBits.toString() +
                "Sec\":{\"" +
                i.toString() +
                "\":\"" +
                text +
                "\"}}}"

        val ratingEvent = CustomEvent("RatingEvent", json)

        analytics.track(ratingEvent)

        analytics.track(FirebaseEvent("ShowRatingPopup", emptyMap()))

        // A rating of 0 skips the timing event, and only ratings of 4 or higher add SentRating4_5.
        if (i != 0) {
            analytics.track(RatingTimingEvent(leastSignificantBits, lastPlay, mostSignificantBits, i))
        }

        if (i >= 4) {
            analytics.track(FirebaseEvent("SentRating4_5", emptyMap()))
        }
    }
}
