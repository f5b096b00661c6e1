package app.ads

import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.preferences.Preferences
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * The GDPR age and gender the user gave in the home screen's consent dialog, which ads need before
 * they show. Stored under `gdpr_age` and `gdpr_sex`.
 */
@HiltViewModel
class InterstitialViewModel @Inject constructor(private val preferences: Preferences) : ViewModel() {

    private val consentGiven = MutableStateFlow(preferences.getString("gdpr_sex", "") != "")

    private val gdprGranted = EventChannel<Unit>()

    /** One Unit each time the age and gender are given. */
    val gdprGrantedSignal: Flow<Unit> = gdprGranted.events

    /** True once the age and gender were given. */
    fun getFlow(): StateFlow<Boolean> = consentGiven

    fun selectSex(age: Int, sex: String) {
        preferences.putInt("gdpr_age", age)
        preferences.putString("gdpr_sex", sex)
        consentGiven.value = true
        gdprGranted.send(Unit)
    }
}
