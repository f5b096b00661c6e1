/*
 * Connects an IronSource demand-only interstitial to the framework's custom interstitial
 * interface, fetching bid data through the shared IronsourceHBInitManager singleton. A load reads
 * app_key, instance_id and an optional payload from the server extras and initializes the SDK
 * through the manager on an Activity. It then either reports an instance that is already ready or
 * asks the manager to load it, with this adapter as the event listener. The manager reports back
 * through the notify methods, which forward to the load or impression listener. A show registers
 * this adapter under an "inter_"-prefixed key and then shows the same instance, so instanceId must
 * already be set.
 */
package com.talraro.network.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talraro.core.api.HBBidRequestInfoListener;
import com.talraro.core.api.HBInitMediation;
import com.talraro.core.api.HBSDK;
import com.talraro.core.api.MediationBidManager;
import com.talraro.core.api.MediationInitCallback;
import com.talraro.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.talraro.network.facebook.FacebookBidkitManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.util.Map;

public class IronsourceHBInterstitialAdapter extends CustomInterstitialAdapter implements IronsourceHBEventListener {


    /**
     * Bid payload from the "payload" server extra. It stays null when the extra is absent and is
     * passed unchanged to the manager's interstitial load.
     */
    public String payload;

    public IronsourceHBInterstitialAdapter() {

    }

    private final String tag = IronsourceHBInterstitialAdapter.class.getSimpleName();

    /**
     * IronSource instance id. It starts empty, is set by getBidRequestInfo or loadCustomNetworkAd,
     * and serves as the placement id, the readiness key and the show key.
     */
    public String instanceId = "";

    @Override
    public void destory() {
        IronSource.clearRewardedVideoServerParameters();
    }

    @Override
    public MediationBidManager getBidManager() {
        try {
            return FacebookBidkitManager.getInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, HBBidRequestInfoListener bidRequestInfoListener) {

        try {
            // A missing "instance_id" entry makes toString throw on null, so the catch leaves
            // instanceId unchanged and the bid request still goes to the manager.
            instanceId = serverExtras.get("instance_id").toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        IronsourceHBInitManager.getInstance().getBidRequestInfo(context, serverExtras, bidRequestInfoListener);
    }

    @Override
    public HBInitMediation getMediationInitManager() {
        return IronsourceHBInitManager.getInstance();
    }

    @Override
    public String getNetworkName() {
        return IronsourceHBInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return instanceId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return IronsourceHBInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        return IronSource.isISDemandOnlyInterstitialReady(instanceId);
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        final String appKey = (String) serverExtras.get("app_key");
        // This is a cast rather than toString, so a missing entry leaves instanceId null, which
        // the emptiness check below treats as empty.
        instanceId = (String) serverExtras.get("instance_id");
        if (serverExtras.containsKey("payload")) {
            payload = serverExtras.get("payload").toString();
        }


        // Both values must be non-empty, and TextUtils.isEmpty counts null as empty. Otherwise the
        // load fails at once with an empty error code and no SDK work happens.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(instanceId)) {
            // SDK initialization here takes an Activity, so any other Context ends the load with
            // an error before initialization.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // Integration validation runs only when the framework's debug logging is enabled.
                if (HBSDK.isLogDebug()) {
                    IntegrationHelper.validateIntegration(activity);
                }

                IronsourceHBInitManager.getInstance().initSDK(activity, serverExtras, new MediationInitCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            // After init, an instance that is already ready is reported as loaded
                            // without starting a new load.
                            if (IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
                                mLoadListener.onAdCacheLoaded();
                                return;
                            }

                            // Passing this adapter as the listener makes the manager's results
                            // arrive through notifyLoaded or notifyLoadFail below.
                            IronsourceHBInitManager.getInstance().loadInterstitial(activity, instanceId, payload, IronsourceHBInterstitialAdapter.this);
                        } catch (Throwable e) {
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError("", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("", message);
                        }
                    }
                });
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "Ironsource activity must be activity.");
                }
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ironsource app_key or instance_id is empty.");
            }
        }

    }

    /**
     * Each notify method is called by the manager for this instance and forwards only when the
     * matching listener is set.
     */
    @Override
    public void notifyClick() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClicked();
        }
    }

    @Override
    public void notifyClose() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClose();
        }
    }

    @Override
    public void notifyLoadFail(String errorCode, String errorMsg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }

    @Override
    public void notifyLoaded() {
        if (mLoadListener != null) {
            mLoadListener.onAdCacheLoaded();
        }
    }

    /**
     * Play end, play failure and reward have no interstitial callback here, so these events are
     * dropped.
     */
    @Override
    public void notifyPlayEnd() {

    }

    @Override
    public void notifyPlayFail(String errorCode, String errorMsg) {

    }

    @Override
    public void notifyPlayStart() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdShow();
        }
    }

    @Override
    public void notifyReward() {

    }


    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return IronsourceHBInitManager.getInstance().setUserDataConsent(context, isConsent, isEUTraffic);
    }

    @Override
    public void show(Activity activity) {
        // The listener is registered before the show call so that events raised during showing can
        // be routed to this adapter. For instance id "7" the key is "inter_7".
        IronsourceHBInitManager.getInstance().addPlayListener("inter_" + instanceId, this);
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }

    private void initSdk(final Activity activity, Map<String, Object> serverExtras) {
        if (HBSDK.isLogDebug()) {
            IntegrationHelper.validateIntegration(activity);
        }

        IronsourceHBInitManager.getInstance().initSDK(activity, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    if (IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
                        mLoadListener.onAdCacheLoaded();
                        return;
                    }
                    IronsourceHBInitManager.getInstance().loadInterstitial(activity, instanceId, payload, IronsourceHBInterstitialAdapter.this);
                } catch (Throwable e) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", message);
                }
            }
        });
    }

}
