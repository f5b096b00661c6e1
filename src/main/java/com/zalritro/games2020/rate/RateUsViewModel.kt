/*
 * Holds the rating prompt state for the game list. GameListActivity2 reads preferences,
 * remoteConfig and gamesRepository in onResume and sends on googlePopupEvent or customPopupEvent.
 * The two logging methods record the remote thresholds with each rating trigger or custom popup.
 */
package com.zalritro.games2020.rate

import androidx.lifecycle.ViewModel
import config.RemoteConfig
import config.RemoteConfigImpl
import events.CustomRatingEvent
import events.PlayTimeEvent
import games.GamesRepository
import livedata.SingleLiveEvent
import metrics.Analytics
import metrics.PopupEvent
import metrics.RatingEvent
import popups.PopupTarget
import storage.PreferencesStore
import storage.PreferencesStoreImpl

class RateUsViewModel(
    val analytics: Analytics,
    val remoteConfig: RemoteConfig,
    val gamesRepository: GamesRepository,
    val preferences: PreferencesStore
) : ViewModel() {

    /**
     * Logs two events built from the same three values: AllTimeInGames (default 60),
     * getLastPlayTime and TimeToShowGPReview (default 30). Example: s "X" with 60, 10 and 30 gives
     * {"X":"PlayInGames60Sec_LastPlay10Sec_GPShow30Sec"}.
     */
    fun logRatingTrigger(s: String) {
        val config = remoteConfig as RemoteConfigImpl
        val remotePlaytime1 = (config.store as PreferencesStoreImpl).getLong("AllTimeInGames", 60L)
        val lastPlayedTime = config.getLastPlayTime()
        val p3 = (config.store as PreferencesStoreImpl).getLong("TimeToShowGPReview", 30L)
        val ratingEvent = RatingEvent(
            "RatingEvent",
            "{\"" + s + "\":\"PlayInGames" + remotePlaytime1 + "Sec_LastPlay" + lastPlayedTime +
                "Sec_GPShow" + p3 + "Sec\"}"
        )
        analytics.logEvent(ratingEvent)
        analytics.logEvent(PlayTimeEvent(remotePlaytime1, lastPlayedTime, p3, s))
    }

    /**
     * Always logs the nested RatingEvent and ShowRatingPopup. A count of 0 skips
     * CustomRatingEvent, and a count of 4 or more also logs SentRating4_5.
     */
    fun logCustomPopupShown(popupCount: Int, latestPositiveRating: String) {
        val config = remoteConfig as RemoteConfigImpl
        val allTimeInGamesSec = (config.store as PreferencesStoreImpl).getLong("AllTimeInGames", 60L)
        val app3LastPlayedSec = config.getLastPlayTime()
        val googlePopupTimeSec = (config.store as PreferencesStoreImpl).getLong("TimeToShowGPReview", 30L)
        val ratingEvent = RatingEvent(
            "RatingEvent",
            "{\"ShowCustomPopup\":{\"PlayInGames" + allTimeInGamesSec + "Sec_LastPlay" + app3LastPlayedSec +
                "Sec_GPShow" + googlePopupTimeSec + "Sec\":{\"" + popupCount + "\":\"" +
                latestPositiveRating + "\"}}}"
        )
        analytics.logEvent(ratingEvent)
        analytics.logEvent(PopupEvent("ShowRatingPopup", PopupTarget.DEFAULT))
        if (popupCount != 0) {
            analytics.logEvent(
                CustomRatingEvent(allTimeInGamesSec, app3LastPlayedSec, googlePopupTimeSec, popupCount)
            )
        }
        if (popupCount >= 4) {
            analytics.logEvent(PopupEvent("SentRating4_5", PopupTarget.DEFAULT))
        }
    }

    /**
     * Because these live on a ViewModel, they survive configuration changes of the observing
     * activity.
     */
    val googlePopupEvent = SingleLiveEvent<Unit>()
    val customPopupEvent = SingleLiveEvent<Unit>()
}
