// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which the registry does not
// serve. Only the members the app calls; initialization is recorded to Logcat under the tag "AudienceNetworkAds".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize: stand-in, no ad network here");
    }
}
