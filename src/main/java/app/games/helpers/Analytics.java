package app.games.helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

/**
 * V1's event reporting: events with parameters go to Firebase Analytics, named and JSON events to Metrica.
 */
public class Analytics {
    public final Context context;

    public Analytics(Context context) {
        this.context = context;
    }

    public void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    public void trackEvent(String name) {
        YandexMetrica.reportEvent(name);
    }

    public void logJsonEvent(String name, String json) {
        YandexMetrica.reportEvent(name, json);
    }
}
