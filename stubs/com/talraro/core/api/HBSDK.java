// Stand-in for the header-bidding ad SDK's entry point (com.talraro.core.api.HBSDK), which no registry serves.
// Only the members the app calls; each call is recorded to Logcat under the tag "HBSDK".
package com.talraro.core.api;

import android.content.Context;
import android.util.Log;

public class HBSDK {
    private static final String TAG = "HBSDK";
    private static boolean started;

    public static String getVersion() {
        return "stand-in";
    }

    public static void start(Context context, String appId, String appKey) {
        started = true;
        Log.i(TAG, "start: stand-in SDK, no ad network here");
    }

    public static void checkInit(Context context) {
        Log.i(TAG, "checkInit: " + (started ? "started" : "not started"));
    }

    public static void setGDPRLevel(Context context, int level) {
        Log.i(TAG, "setGDPRLevel " + level);
    }
}
