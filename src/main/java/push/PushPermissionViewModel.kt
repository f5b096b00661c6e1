package push

import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.preferences.Preferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Asks the home screen, once after the first game played, to request the push permission. */
@HiltViewModel
class PushPermissionViewModel @Inject constructor(val preferences: Preferences) : ViewModel() {
    val permissionDialogEvent = EventChannel<Unit>()
}
