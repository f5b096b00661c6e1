// Stand-in for the legacy Yandex Metrica SDK (com.yandex.metrica, mobmetricalib), which the registry does not serve.
// Only the members the app calls; each report is recorded to Logcat under the tag "YandexMetrica".
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i(TAG, "activate " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "enableActivityAutoTracking");
    }

    public static void reportEvent(String name) {
        Log.i(TAG, "reportEvent " + name);
    }

    public static void reportEvent(String name, String json) {
        Log.i(TAG, "reportEvent " + name + " " + json);
    }
}
