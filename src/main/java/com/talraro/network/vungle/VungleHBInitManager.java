/*
 * Singleton that starts Vungle init once, queues callers that arrive while init is running, and
 * hands the single result to all of them. It also keeps a per-placement map of header bidding
 * callbacks behind one dispatcher registered with Vungle. Bid requests enter through
 * requestBidInfo, which calls initSDK with a BidRequestInitCallback; on success, that callback
 * builds bid info on the thread pool. initStarted and pendingCallbacks are guarded by lock and
 * shared with notifyInitResult, which Vungle's InitCallback calls.
 */
package com.talraro.network.vungle;

import android.content.Context;

import com.talraro.core.api.HBBidRequestInfoListener;
import com.talraro.core.api.HBInitMediation;
import com.talraro.core.api.MediationInitCallback;
import com.vungle.warren.HeaderBiddingCallback;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Plugin;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VungleHBInitManager extends HBInitMediation {


    private static final String TAG = "VungleHBInitManager";

    private static VungleHBInitManager instance;
    /**
     * True from the first init attempt until that attempt fails, so Vungle.init is not started
     * twice.
     */
    private boolean initStarted;
    /**
     * Callers waiting on the running init; created lazily in initSDK and emptied after each
     * result.
     */
    private List<MediationInitCallback> pendingCallbacks;
    private final Object lock = new Object();
    /**
     * Set once the dispatcher is registered, so setHeaderBiddingCallback runs at most once.
     */
    private boolean headerBiddingCallbackSet;
    /**
     * Maps a placement id to its pending callback. It is concurrent because put runs outside lock
     * while the dispatcher removes entries.
     */
    private Map<String, HeaderBiddingCallback> headerBiddingCallbacks;

    private VungleHBInitManager() {
    }

    /**
     * Static helpers that give HeaderBiddingDispatcher and BidRequestInitCallback access to the
     * map and the thread pool.
     */
    public static Map getHeaderBiddingCallbacks(VungleHBInitManager manager) {
        return manager.headerBiddingCallbacks;
    }

    public static void runInThreadPool(VungleHBInitManager manager, Runnable runnable) {
        manager.runOnThreadPool(runnable);
    }

    //serial singleton
    public static synchronized VungleHBInitManager getInstance() {
        if (instance == null) {
            instance = new VungleHBInitManager();
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "Vungle";
    }


    @Override
    public String getNetworkSDKClass() {
        return "com.vungle.warren.Vungle";
    }

    @Override
    public String getNetworkVersion() {
        return VungleHBConst.getNetworkVersion();
    }

    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        Map<String, Boolean> pluginStatusMap = new HashMap<>();

        pluginStatusMap.put("play-services-ads-identifier-*.aar", false);
        pluginStatusMap.put("play-services-basement-*.aar", false);
        pluginStatusMap.put("gson-*.aar", false);
        pluginStatusMap.put("okhttp-*.jar", false);
        pluginStatusMap.put("okio-*.jar", false);


        try {
            pluginStatusMap.put("play-services-ads-identifier-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            pluginStatusMap.put("play-services-basement-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            pluginStatusMap.put("gson-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            pluginStatusMap.put("okhttp-*.jar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            pluginStatusMap.put("okio-*.jar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pluginStatusMap;
    }

    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        synchronized (lock) {

            // serverExtra must hold app_id; a missing key throws here, before any state changes.
            String appId = serverExtra.get("app_id").toString();

            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
            }

            if (!Vungle.isInitialized()) {
                if (callback != null) {
                    // Example: calls A and B arrive before init finishes. A is queued and starts
                    // Vungle.init, while B is queued and returns at the check below. One result
                    // then notifies A, then B.
                    pendingCallbacks.add(callback);
                }

                // Only the first call while no init is in progress starts Vungle.init; later
                // calls just wait in pendingCallbacks.
                if (initStarted) {
                    return;
                }

                initStarted = true;
                //Set consent data for local server.
                try {
                    // A missing or non-Boolean value throws on the cast or unboxing and is
                    // swallowed, leaving CCPA status unchanged; only true opts out.
                    if ((Boolean) serverExtra.get("app_ccpa_switch")) {
                        Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT);
                    }
                } catch (Throwable e) {
                }

                Plugin.addWrapperInfo(VungleApiClient.WrapperFramework.vunglehbs, "7.0.0");
                // Both outcomes go to notifyInitResult, which serves every queued caller.
                Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        notifyInitResult(true, null);
                    }

                    @Override
                    public void onError(VungleException exception) {
                        notifyInitResult(false, exception);
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {

                    }
                });
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }

    public synchronized void initSDK(Context context, Map<String, Object> serverExtra) {
        initSDK(context, serverExtra, null);
    }

    private void notifyInitResult(boolean success, VungleException exception) {
        synchronized (lock) {
            // Runs under lock, so any concurrent initSDK call waits until every queued callback
            // has returned.
            final int N = pendingCallbacks.size();
            for (int i = 0; i < N; i++) {
                MediationInitCallback initCallback = pendingCallbacks.get(i);
                if (initCallback != null) {
                    if (success) {
                        initCallback.onSuccess();
                    } else {
                        initCallback.onFail(exception.getLocalizedMessage());
                    }
                }
            }
            pendingCallbacks.clear();
            // After a failure the flag is reset, so the next initSDK starts a fresh Vungle.init.
            // After success it stays set, and later calls take the isInitialized branch.
            if (!success) {
                initStarted = false;
            }
        }
    }

    /**
     * Stores the callback for its placement, replacing any earlier one for that id, and registers
     * the shared dispatcher with Vungle on the first call only.
     */
    public final void addHeaderBiddingCallback(String placementId, HeaderBiddingCallback headerBiddingCallback) {
        synchronized (lock) {
            if (headerBiddingCallbacks == null) {
                headerBiddingCallbacks = new ConcurrentHashMap<>(3);
            }
        }
        headerBiddingCallbacks.put(placementId, headerBiddingCallback);

        synchronized (lock) {
            if (!headerBiddingCallbackSet) {
                headerBiddingCallbackSet = true;
                registerHeaderBiddingCallback();
            }
        }
    }

    private void registerHeaderBiddingCallback() {
        Vungle.setHeaderBiddingCallback(new HeaderBiddingDispatcher(this));
    }

    /**
     * Does nothing if no callback was ever added.
     */
    public final void removeHeaderBiddingCallback(String placementId) {
        if (headerBiddingCallbacks != null) headerBiddingCallbacks.remove(placementId);
    }

    public interface InitListener {
        void onSuccess();

        void onError(Throwable error);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        // Maps the flag to OPTED_IN or OPTED_OUT; isEUTraffic is not used and the method always
        // returns true.
        Vungle.updateConsentStatus(isConsent ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
        return true;
    }

    /**
     * Goes through the singleton's initSDK, so a request made during a running init waits in
     * pendingCallbacks. It then gets bid info if init succeeds, or onFailed with the init error if
     * it fails.
     */
    public final void requestBidInfo(Context context, Map<String, Object> serverExtra, HBBidRequestInfoListener listener) {
        VungleHBInitManager.getInstance().initSDK(context, serverExtra, new BidRequestInitCallback(this, context, serverExtra, listener));
    }


}
