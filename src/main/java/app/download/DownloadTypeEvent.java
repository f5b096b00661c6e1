/*
 * Analytics event that wraps one DownloadType. It always reports the name "DownloadAnalytics" with
 * an empty data map, and two events are equal when their types are the same constant.
 */
package app.download;

import analytics.AnalyticsEvent;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class DownloadTypeEvent implements AnalyticsEvent {
    public final DownloadType type;

    public DownloadTypeEvent(DownloadType downloadType) {
        this.type = downloadType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadTypeEvent)) {
            return false;
        }
        DownloadTypeEvent other = (DownloadTypeEvent) o;
        return type == other.type;
    }

    @Override
    public final Map getData() {
        // The type is not included in the data, so it only shows up through toString.
        return MapsKt.emptyMap();
    }
    @Override
    public final String getName() {
        return "DownloadAnalytics";
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "DownloadAllTypeEvent(type=" + type + ")";
    }
}
