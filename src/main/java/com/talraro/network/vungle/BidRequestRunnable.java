/*
 * Runs on the manager's thread pool after a successful init. It builds a VungleBidRequestInfo from
 * the init callback's context and params, then reports it to the listener or fails with a fixed
 * message.
 */
package com.talraro.network.vungle;

import com.talraro.core.api.HBBidRequestInfoListener;

public final class BidRequestRunnable implements Runnable {
  public final BidRequestInitCallback initCallback;

    public BidRequestRunnable(BidRequestInitCallback initCallback) {

      this.initCallback = initCallback;
    }

    @Override
    public final void run() {
      VungleBidRequestInfo requestInfo = new VungleBidRequestInfo(this.initCallback.context, this.initCallback.params);
      // Invalid info goes to onFailed. In either branch, a null listener gets no notice.
      if (!requestInfo.isValid()) {
          HBBidRequestInfoListener listener = this.initCallback.listener;
          if (listener != null) {
              listener.onFailed("Network BidToken or Custom bid info is Empty.");
          }

      } else {
          HBBidRequestInfoListener listener = this.initCallback.listener;
          if (listener != null) {
              listener.onSuccess(requestInfo);
          }

      }
    }
}
