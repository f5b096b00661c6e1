// Stand-in for the Facebook SDK's app-event logger (facebook-core cannot start here, see FacebookSdk): each event is
// recorded to Logcat under the tag "AppEventsLogger".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLoggerImpl {
    public AppEventsLoggerImpl(Context context, String applicationId, Object accessToken) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", "logEvent " + eventName);
    }
}
