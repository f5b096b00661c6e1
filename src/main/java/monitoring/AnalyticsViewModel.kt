package monitoring

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Gives a screen the app's analytics tracker. */
@HiltViewModel
class AnalyticsViewModel @Inject constructor(val analyticsTracker: AnalyticsTracker) : ViewModel()
