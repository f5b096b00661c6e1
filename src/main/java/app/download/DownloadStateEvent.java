/*
 * Analytics event that wraps one DownloadState. Its name is always "DownloadAnalytics", and its
 * data map is empty. Equality and hash code depend only on the wrapped state.
 */
package app.download;

import analytics.AnalyticsEvent;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class DownloadStateEvent implements AnalyticsEvent {
    public final DownloadState state;

    public DownloadStateEvent(DownloadState downloadState) {
        this.state = downloadState;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadStateEvent)) {
            return false;
        }
        DownloadStateEvent other = (DownloadStateEvent) o;
        // Enum constants are singletons, so comparing with == is enough here.
        return state == other.state;
    }

    @Override
    public final Map getData() {
        // The wrapped state is not placed in the event data, so every state produces the same
        // empty map.
        return MapsKt.emptyMap();
    }
    @Override
    public final String getName() {
        return "DownloadAnalytics";
    }

    @Override
    public final int hashCode() {
        return state.hashCode();
    }

    @Override
    public final String toString() {
        return "DownloadAllStateEvent(state=" + state + ")";
    }

}
