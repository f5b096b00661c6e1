/*
 * Runs when a notification is opened: logs Notification_Opened to Logcat and sends it as a
 * Firebase Analytics event with no parameters, then starts MainActivity.
 */
package com.zalritro.games2020;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class OpenNotification extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("DEV", "Notification_Opened");
        String eventName = "Notification_Opened";
        FirebaseAnalytics.getInstance(this).logEvent(eventName, null);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
