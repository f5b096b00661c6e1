package lib.core.analytics.ads.sdk;

import android.content.Context;

import lib.core.analytics.Analytics;

/**
 * Holds what SplashActivity sets up once per process: the analytics and whether the header-bidding SDK was started.
 */
public class SdkManager {
    public static Analytics analytics;
    public static Boolean isHBSDKStartInit;

    public final Context context;

    public SdkManager(Context context) {
        this.context = context;
    }
}
