/*
 * Passes the context, server params and listener through SDK init to a bid request. On success it
 * hands itself to a BidRequestRunnable on the manager's thread pool, and on failure it reports the
 * init message.
 */
package com.talraro.network.vungle;

import android.content.Context;

import com.talraro.core.api.HBBidRequestInfoListener;
import com.talraro.core.api.MediationInitCallback;

import java.util.Map;

public final class BidRequestInitCallback implements MediationInitCallback {
    public final VungleHBInitManager manager;
    public final Context context;
    public final Map params;
    public final HBBidRequestInfoListener listener;

    public BidRequestInitCallback(VungleHBInitManager bidRequestManager, Context context, Map params, HBBidRequestInfoListener listener) {
        this.manager = bidRequestManager;
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        // Both callers of onSuccess in the manager hold its lock, so the bid info is built on the
        // pool instead.
        VungleHBInitManager.runInThreadPool(this.manager, new BidRequestRunnable(this));
    }


    @Override
    public final void onFail(String msg) {

        // With a null listener, an init failure goes unreported.
        if (this.listener != null) {
            this.listener.onFailed(msg);
        }

    }
}
