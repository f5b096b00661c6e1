package app.ui.base

import analytics.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.network.NetworkHelper
import app.preferences.Preferences
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow

/** Base of the screens' view models: analytics, network state, messages and Rx subscriptions. */
abstract class BaseViewModel(
    val analytics: AnalyticsTracker,
    private val networkHelper: NetworkHelper,
    val preferences: Preferences,
) : ViewModel() {

    val disposables = CompositeDisposable()

    private val messageChannel = EventChannel<Int>()

    /** String resources of the messages the screen shows. */
    val messageEvents: Flow<Int> = messageChannel.events

    abstract val screenName: String

    fun isOnline(): Boolean = networkHelper.isOnline.value

    fun showMessage(@StringRes message: Int) = messageChannel.send(message)

    open fun onVisibilityChanged(isVisible: Boolean) {}

    open fun onResume() {}

    override fun onCleared() {
        disposables.clear()
    }
}
