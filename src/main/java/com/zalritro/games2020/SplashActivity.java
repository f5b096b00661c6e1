/*
 * Launch screen that starts the ad and analytics SDKs and then hands over to MainActivity.
 * onCreate stores a new Analytics in a static field of SdkManager and starts HBSDK with the app id
 * and key from resources at most once per process. It then initialises Audience Network and logs a
 * Facebook app event and a SessionStart event. Finally it starts MainActivity and finishes itself.
 */
package com.zalritro.games2020;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talraro.core.api.HBSDK;

import com.facebook.FacebookSdk;

import lib.core.analytics.Analytics;
import lib.core.analytics.ads.sdk.SdkManager;

public class SplashActivity extends AppCompatActivity {

    private void CountDown(final Activity activity, long milliSecond) {


        new CountDownTimer(milliSecond, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.i("Tag",  "seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                Log.i("Tag",  "done!");
                activity.finish();
            }
        }.start();

    }

    // use the log and "DEV" as filter tag
    public void event(String event) {
        Log.i("DEV", event);

        // use the eventName as source for firebase
        FirebaseAnalytics.getInstance(this).logEvent(event, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d("activity_log", "Splash Activity");

        SdkManager sdkManager = new SdkManager(getApplicationContext());


        // The Analytics instance lives in a static field of SdkManager, so it is replaced each
        // time this screen is created.
        SdkManager.analytics = new Analytics(sdkManager.context.getApplicationContext());
        sdkManager.context.getApplicationContext();
        // TalraRo SDK is started only once per process
        if (SdkManager.isHBSDKStartInit == null) {
            SdkManager.isHBSDKStartInit = Boolean.TRUE;
            Log.d("HBSDK", "isHBSDKStartInit : " + SdkManager.isHBSDKStartInit);
            Log.i("HBSDK", "TalraRo SDK version: " + HBSDK.getVersion());
            HBSDK.start(sdkManager.context.getApplicationContext(), sdkManager.context.getResources().getString(R.string.hb_app_id),
                    sdkManager.context.getResources().getString(R.string.hb_app_key));
            HBSDK.checkInit(sdkManager.context);
        }

        //Facebook Audience Network Init
        AudienceNetworkAds.initialize(this);


        SendEventFacebook();


        event("SessionStart");


        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();




    }


    /**
     * Fully initialises the Facebook SDK and logs one sentFriendRequest app event through a logger
     * built with a null application id and a null access token.
     */
    private void SendEventFacebook() {
        FacebookSdk.fullyInitialize();

        AppEventsLoggerImpl logger = new AppEventsLoggerImpl(this, null, null);
        // The crash shield skips logging when this logger has been marked as crashing, and any
        // throwable from logEvent is handed to the shield instead of escaping into onCreate.
        if (!CrashShieldHandler.isObjectCrashing(logger)) {
            try {
                logger.logEvent("sentFriendRequest", null);
            } catch (Throwable e) {
                CrashShieldHandler.handleThrowable(e, logger);
            }
        }
    }
}
