package lib.core.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The analytics of V1's splash and notification screens: each event goes to Firebase Analytics by its name.
 */
public class Analytics {
    private final Context context;

    public Analytics(Context context) {
        this.context = context;
    }

    public void sendEvent(String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }
}
