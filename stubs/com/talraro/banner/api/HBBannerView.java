// Stand-in for the header-bidding SDK's banner view (not served): an empty view that loads at once, displays
// nothing, says so in Logcat (tag "HBSDK") and reports the load to its listener.
package com.talraro.banner.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talraro.core.api.HBAdStatusInfo;

public class HBBannerView extends View {
    public interface Listener {
        void onBannerLoaded();
    }

    private final String unitId;
    private boolean ready;
    private Listener listener;

    public HBBannerView(Context context, String unitId) {
        super(context);
        this.unitId = unitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        Log.i("HBSDK", "banner " + unitId + " loaded: stand-in, nothing to display");
        if (listener != null) {
            listener.onBannerLoaded();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // nothing to display: no height
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    public HBAdStatusInfo getReadyAdInfo() {
        return new HBAdStatusInfo(ready);
    }
}
