/*
 * Drives an interstitial screen. It reads the manager's current interstitial once at creation,
 * sets loadingState to true after five seconds, and turns video and close taps into one-shot
 * events on showEvents and closeEvents. Analytics events mark the creation and the clearing of the
 * screen.
 */
package app.interstitial

import analytics.AnalyticsTracker
import analytics.MetricaEvent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class InterstitialViewModel @Inject constructor(
    private val interstitialManager: OfflineInterstitialManager,
    private val analytics: AnalyticsTracker,
) : ViewModel() {
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * These flows have no replay or buffer, so anything emitted here or on closeEvents is dropped
     * when no collector is subscribed.
     */
    val showEvents: MutableSharedFlow<String> = MutableSharedFlow()
    val closeEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val remoteConfigValue: String

    init {
        // This is read only once, so a value published to the manager's state later is not seen.
        // It is empty when the state is still null.
        remoteConfigValue = interstitialManager.state.value?.url.orEmpty()
        viewModelScope.launch(Dispatchers.IO) {
            delay(5000L)
            loadingState.emit(true)
        }
        analytics.track(
            MetricaEvent(
                name = "AdsRemoteShow",
            ),
        )
    }

    /** A tap on the video opens the interstitial's action url (showEvents). */
    fun onVideoClick() {
        viewModelScope.launch(block = StringEmitCoroutine(this, interstitialManager.state.value?.actionUrl.orEmpty()))
    }

    /** A tap on the close control closes the interstitial (closeEvents). */
    fun onCloseClick() {
        viewModelScope.launch(block = UnitEmitCoroutine(this))
    }

    override fun onCleared() {
        analytics.track(
            MetricaEvent(
                name = "AdsRemoteClose",
            ),
        )
    }
}
