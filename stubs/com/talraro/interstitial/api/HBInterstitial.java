// Stand-in for the header-bidding SDK's interstitial (not served). It loads at once; shown, it displays nothing,
// says so in Logcat (tag "HBSDK") and reports to its listener that it closed.
package com.talraro.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talraro.core.api.HBAdStatusInfo;

public class HBInterstitial {
    public interface Listener {
        void onInterstitialAdClose();
    }

    private final String unitId;
    private boolean ready;
    private Listener listener;

    public HBInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        Log.i("HBSDK", "interstitial " + unitId + " loaded");
    }

    public boolean isAdReady() {
        return ready;
    }

    public HBAdStatusInfo getReadyAdInfo() {
        return new HBAdStatusInfo(ready);
    }

    public void show(Activity activity, String place) {
        ready = false;
        Log.i("HBSDK", "interstitial " + unitId + " shown at '" + place + "': stand-in, nothing to display");
        if (listener != null) {
            listener.onInterstitialAdClose();
        }
    }
}
