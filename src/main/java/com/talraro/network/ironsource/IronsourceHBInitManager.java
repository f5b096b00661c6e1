/*
 * Ties the ad SDK's demand-only interstitial and rewarded video callbacks to per-placement
 * listeners. One shared instance initializes the SDK once per app key and registers its two
 * callback objects. It reports init success five seconds later on the main thread. Each load
 * registers a listener under a key of "inter_" or "rv_" plus the placement id, and each SDK
 * callback looks up that key in the load or play map and forwards the event. Bid tokens are
 * gathered only after init succeeds and are handed to the bid listener.
 */
package com.talraro.network.ironsource;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talraro.core.api.HBBidRequestInfoListener;
import com.talraro.core.api.HBInitMediation;
import com.talraro.core.api.MediationInitCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IronsourceHBInitManager extends HBInitMediation {
    private static final String TAG = "IronsourceHBInitManager";
    /**
     * Lazily created by getInstance; the constructor is private, so all callers share this one
     * object.
     */
    private static IronsourceHBInitManager instance;
    /**
     * App key the SDK was last initialized with; a repeat init with the same key skips the SDK
     * call and succeeds at once.
     */
    private String appKey;
    /**
     * Listeners for show-time events, keyed like "rv_" plus the instance id; filled through
     * addPlayListener and cleared when a show closes or fails.
     */
    private ConcurrentHashMap<String, IronsourceHBEventListener> playListeners = new ConcurrentHashMap<>();
    /**
     * Listeners waiting for a load result; each entry is removed after its first ready or failed
     * callback, so a later callback for the same key finds nothing.
     */
    private ConcurrentHashMap<String, IronsourceHBEventListener> loadListeners = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so delayed init callbacks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives interstitial events for every instance; the "inter_" prefix keeps these keys apart
     * from rewarded entries that share an instance id.
     */
    public ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            IronsourceHBEventListener hbEventListener = loadListeners.get("inter_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyLoaded();
            }
            // Removed even when no listener was found, so the map keeps no entry for this instance
            // after a result.
            removeLoadListener("inter_" + instanceId);
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            IronsourceHBEventListener hbEventListener = loadListeners.get("inter_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyLoadFail("" + ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }
            removeLoadListener("inter_" + instanceId);
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            // Open and click leave the play listener in place because close or show failure still
            // has to reach it.
            IronsourceHBEventListener hbEventListener = playListeners.get("inter_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyPlayStart();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            IronsourceHBEventListener hbEventListener = playListeners.get("inter_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyClose();
            }
            removePlayListener("inter_" + instanceId);
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            IronsourceHBEventListener hbEventListener = playListeners.get("inter_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyPlayFail("" + ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }
            removePlayListener("inter_" + instanceId);
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            IronsourceHBEventListener hbEventListener = playListeners.get("inter_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyClick();
            }
        }
    };

    /**
     * Same lookup pattern as the interstitial listener, but keyed with "rv_".
     */
    public ISDemandOnlyRewardedVideoListener rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            IronsourceHBEventListener hbEventListener = playListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyPlayFail("" + ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }
            removePlayListener("rv_" + instanceId);
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            IronsourceHBEventListener hbEventListener = playListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyPlayStart();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            IronsourceHBEventListener hbEventListener = playListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                // Play end is sent before close, so listeners see the video finish before the ad
                // goes away.
                hbEventListener.notifyPlayEnd();
                hbEventListener.notifyClose();
            }
            removePlayListener("rv_" + instanceId);
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            IronsourceHBEventListener hbEventListener = loadListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyLoaded();
            }
            removeLoadListener("rv_" + instanceId);
        }

        // Reward does not remove the listener; removal waits for close or show failure.
        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            IronsourceHBEventListener hbEventListener = playListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyReward();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            IronsourceHBEventListener hbEventListener = loadListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyLoadFail("" + ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }
            removeLoadListener("rv_" + instanceId);
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            IronsourceHBEventListener hbEventListener = playListeners.get("rv_" + instanceId);
            if (hbEventListener != null) {
                hbEventListener.notifyClick();
            }
        }
    };

    private IronsourceHBInitManager() {
    }

    @Override
    public String getNetworkName() {
        return "Ironsource";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.ironsource.mediationsdk.IronSource";
    }

    @Override
    public String getNetworkVersion() {
        return IronsourceHBConst.getNetworkVersion();
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized IronsourceHBInitManager getInstance() {
        if (instance == null) {
            instance = new IronsourceHBInitManager();
        }
        return instance;
    }

    /**
     * Convenience form with no callback; only this overload holds the lock while init runs.
     */
    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras) {
        initSDK(context, serviceExtras, null);
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, final MediationInitCallback initCallback) {
        // Empty or missing app_key reports a failure to the callback and returns.
        final String appKey = (String) serviceExtras.get("app_key");
        if (TextUtils.isEmpty(appKey)) {
            if (initCallback != null) {
                initCallback.onFail("app_key is empty");
            }
            return;
        }

        // For example, init with "k1" and then again with "k1" reports success at once. A call
        // with "k2" runs the full init again and re-registers the listeners.
        if (!TextUtils.isEmpty(this.appKey) && TextUtils.equals(this.appKey, appKey)) {
            if (initCallback != null) {
                initCallback.onSuccess();
            }
            return;
        }

        // A missing app_ccpa_switch makes the unboxing cast throw, which is caught, so do_not_sell
        // is set only when the value is true.
        boolean ccpaSwitch;
        try {
            ccpaSwitch = (Boolean) serviceExtras.get("app_ccpa_switch");
            if (ccpaSwitch) {
                IronSource.setMetaData("do_not_sell", "true");
            }
        } catch (Throwable e) {
        }
        // Listeners are set before init so that callbacks for any instance reach the maps above.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);

        IronSource.initISDemandOnly(context, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        // Stored now rather than in the runnable, so a same-key call made during the five second
        // wait already succeeds immediately.
        this.appKey = appKey;
        Runnable sucRunnable = new Runnable() {
            @Override
            public void run() {
                IronsourceHBInitManager.this.appKey = appKey;
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        };
        // Success is reported 5000 ms after initISDemandOnly returns, without waiting for any
        // signal from the SDK.
        runDelayed(sucRunnable);
    }

    /**
     * Goes through the shared instance, so the app key check decides whether init runs or is
     * skipped before the token is read.
     */
    public final void getBidRequestInfo(final Context context, final Map<String, Object> serviceExtras, final HBBidRequestInfoListener bidListener) {
        getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Token gathering is handed to the base class pool instead of running on the
                // calling thread.
                runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        IronsourceBidRequestInfo ironsourceBidRequestInfo = new IronsourceBidRequestInfo(serviceExtras);
                        // Invalid means the SDK returned an empty or null bidding token; the
                        // listener then gets a fixed failure message.
                        if (!ironsourceBidRequestInfo.isValid()) {
                            if (bidListener != null) {
                                bidListener.onFailed("Network BidToken or Custom bid info is Empty.");
                                return;
                            }
                            return;
                        }
                        if (bidListener != null) {
                            bidListener.onSuccess(ironsourceBidRequestInfo);
                        }
                    }
                });

            }

            @Override
            public void onFail(String errorMsg) {
                if (bidListener != null) {
                    bidListener.onFailed(errorMsg);
                }
            }
        });
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        // Only isConsent is forwarded; isEUTraffic is not used, and the method always returns
        // true.
        IronSource.setConsent(isConsent);
        return true;
    }

    public void loadInterstitial(Activity activity, String placeId, String adm, IronsourceHBEventListener hbEventListener) {
        // The listener is registered before the load starts so a fast callback still finds it. The
        // key uses placeId, so it matches only callbacks whose instance id equals that placement
        // id.
        addLoadListener("inter_" + placeId, hbEventListener);
        // With no adm the plain load is used; otherwise the ad markup from the bid is passed to
        // the SDK.
        if (TextUtils.isEmpty(adm)) {
            IronSource.loadISDemandOnlyInterstitial(activity, placeId);
        } else {
            IronSource.loadISDemandOnlyInterstitialWithAdm(activity, placeId, adm);
        }
    }

    public void loadRewardedVideo(Activity activity, String placeId, String adm, IronsourceHBEventListener hbEventListener) {
        // Same flow as interstitials with the "rv_" prefix; a second load for the same placement
        // before a result replaces the earlier listener.
        addLoadListener("rv_" + placeId, hbEventListener);
        if (TextUtils.isEmpty(adm)) {
            IronSource.loadISDemandOnlyRewardedVideo(activity, placeId);
        } else {
            IronSource.loadISDemandOnlyRewardedVideoWithAdm(activity, placeId, adm);
        }
    }

    private synchronized void addLoadListener(String instanceID, IronsourceHBEventListener hbEventListener) {
        loadListeners.put(instanceID, hbEventListener);
    }

    private synchronized void removeLoadListener(String instanceID) {
        loadListeners.remove(instanceID);
    }

    private synchronized void removePlayListener(String instanceID) {
        playListeners.remove(instanceID);
    }

    /**
     * Show code calls this before the SDK's show, and the key must carry the "inter_" or "rv_"
     * prefix to match the callbacks.
     */
    public final synchronized void addPlayListener(String instanceID, IronsourceHBEventListener hbEventListener) {
        playListeners.put(instanceID, hbEventListener);
    }

    private void runDelayed(Runnable runnable) {
        // Fixed five second delay on the main thread.
        mainHandler.postDelayed(runnable, 5000L);
    }
}
