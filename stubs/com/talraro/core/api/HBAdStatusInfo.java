// Stand-in for the header-bidding SDK's ad status (not served): whether an ad is ready to show.
package com.talraro.core.api;

public class HBAdStatusInfo {
    private final boolean ready;

    public HBAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
