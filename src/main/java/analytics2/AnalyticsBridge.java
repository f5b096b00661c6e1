/*
 * Validates analytics events before forwarding them to an AppMeasurementSdk, and keeps at most one
 * event listener per origin in a concurrent map. Listeners are built only for the two origins
 * handled in registerListener. Each is bound to the same measurement object that logEvent writes
 * to.
 */
package analytics2;

import android.os.Bundle;

import androidx.fragment.app.b0_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import callbacks.AnalyticsCallback;

import events.ClxEventListener;
import events.EventValidator;
import events.FiamEventListener;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsBridge implements AnalyticsConnector {
    public static volatile AnalyticsBridge instance;
    public final AppMeasurementSdk measurement;
    public final ConcurrentHashMap listeners;

    public AnalyticsBridge(AppMeasurementSdk measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    public final void logEvent(String origin, String name, Bundle bundle) {
        // All three checks must pass, in this order. An event that fails any of them is dropped
        // silently, with no error returned to the caller.
        if (EventValidator.isValidOrigin(origin) && EventValidator.isValidParams(bundle, name) && EventValidator.isValidEvent(origin, name, bundle)) {
            if ("clx".equals(origin) && "_ae".equals(name)) {
                // This writes into the caller's own Bundle, so the extra key is still there after
                // the call returns.
                bundle.putLong("_r", 1L);
            }
            this.measurement.logEvent(origin, name, bundle);
        }
    }

    public final b0_2 registerListener(String origin, AnalyticsCallback listener) {
        Object eventListener;
        // A null listener throws here, before the origin is even checked.
        Preconditions.checkNotNull(listener);
        if (!EventValidator.isValidOrigin(origin)) {
            return null;
        }
        // Only one listener is kept per origin.
        if (origin.isEmpty() || !this.listeners.containsKey(origin) || this.listeners.get(origin) == null) {
            if ("fiam".equals(origin)) {
                eventListener = new FiamEventListener(this.measurement, listener);
            } else if ("clx".equals(origin)) {
                eventListener = new ClxEventListener(this.measurement, listener);
            } else {
                eventListener = null;
            }
            // Any origin other than the two handled ones leaves the map unchanged and returns
            // null. An origin that already holds a listener also returns null.
            if (eventListener != null) {
                this.listeners.put(origin, eventListener);
                return new b0_2(7);
            }
            return null;
        }
        return null;
    }
}
