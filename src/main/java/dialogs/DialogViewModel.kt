package dialogs

import androidx.lifecycle.ViewModel
import app.events.EventChannel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Events of the home screen's info dialog. */
@HiltViewModel
class DialogViewModel @Inject constructor() : ViewModel() {
    @JvmField val events = EventChannel<Unit>()
}
