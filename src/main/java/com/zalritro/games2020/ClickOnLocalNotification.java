/*
 * Handles a tap on a local notification: it records a ClickOnLocalPushNotification event through
 * Analytics, shows the activity_log layout and then opens MainActivity.
 */
package com.zalritro.games2020;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import lib.core.analytics.Analytics;

public class ClickOnLocalNotification extends Activity {

    public Analytics pushManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushManager = new Analytics(getApplicationContext());
        pushManager.sendEvent("ClickOnLocalPushNotification");

        setContentView(R.layout.activity_log);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
