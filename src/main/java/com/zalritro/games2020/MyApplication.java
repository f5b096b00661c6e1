/*
 * Process-wide setup that runs before any activity: it gives each process other than the main one
 * its own WebView data folder and then starts AppMetrica analytics with the key read from
 * resources.
 */
package com.zalritro.games2020;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApplication extends Application {

    public static final int DEFAULT_VALUE = 0;

    /** Read by MainActivity on resume and pause; no code kept here sets it. */
    public static Object appState;

    @Override
    public void onCreate() {
        super.onCreate();

        // Each process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later several processes may not share one WebView data directory,
            // so the main process keeps the default and each other process uses its process name
            // as a suffix; this must run before any WebView is created.
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        

        Log.d("my_app", "START MY APP");


        Log.d("my_app", "Init Appmetrica");
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.APP_METRICA_KEY))

                .withRevenueAutoTrackingEnabled(true)
                .build();

        YandexMetrica.activate(getApplicationContext(), config);
        // This call takes the Application itself so the library can follow the lifecycle of every
        // activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }


}
