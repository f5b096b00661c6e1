package analytics

import com.zalritro.games2020.presentation.base.BaseActivity

/**
 * Ignores every call. EventDispatcher still routes some event types here.
 */
internal class NoOpTracker : AnalyticsTracker {
    override fun dispatch(event: AnalyticsEvent) {

    }

    override fun initialize(activity: BaseActivity, savedConfig: Map<String, Any?>) {

    }

    override fun initializeNoActivity(savedConfig: Map<String, Any?>) {

    }
}
