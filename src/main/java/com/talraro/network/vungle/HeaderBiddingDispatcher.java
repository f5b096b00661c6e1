/*
 * Receives Vungle's global header bidding events and routes each one to the callback stored for
 * that placement in the manager's map.
 */
package com.talraro.network.vungle;

import com.vungle.warren.HeaderBiddingCallback;

public final class HeaderBiddingDispatcher implements HeaderBiddingCallback {
  public final VungleHBInitManager manager;

  public HeaderBiddingDispatcher(VungleHBInitManager bidRequestManager) {

      this.manager = bidRequestManager;
  }

  @Override
  public final void adAvailableForBidToken(String placementId, String bidToken) {
      // Uses remove rather than get, so a stored callback fires at most once and later events for
      // that placement are dropped until a new one is added. The map exists here because the
      // dispatcher is only registered after addHeaderBiddingCallback creates it.
      HeaderBiddingCallback cb = (HeaderBiddingCallback) VungleHBInitManager.getHeaderBiddingCallbacks(this.manager).remove(placementId);
      if(cb != null) {
          // Any Throwable from the placement callback is swallowed and never reaches the SDK.
          try {
              cb.adAvailableForBidToken(placementId, bidToken);
          } catch (Throwable e) {
          }

      }
  }

  @Override
  public final void onBidTokenAvailable(String placementId, String bidToken) {
      HeaderBiddingCallback cb = (HeaderBiddingCallback)VungleHBInitManager.getHeaderBiddingCallbacks(this.manager).remove(placementId);
      if (cb != null) {
          try {
              cb.onBidTokenAvailable(placementId, bidToken);
          } catch (Throwable e) {
          }

      }
  }
}
