// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk): the served facebook-core cannot start here (it needs
// a Facebook app id, and not all of its dependencies are served). Only the members the app calls; each is recorded
// to Logcat under the tag "FacebookSdk".
package com.facebook;

import android.util.Log;

public class FacebookSdk {
    public static void fullyInitialize() {
        Log.i("FacebookSdk", "fullyInitialize");
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        Log.i("FacebookSdk", "setAdvertiserIDCollectionEnabled " + enabled);
    }
}
