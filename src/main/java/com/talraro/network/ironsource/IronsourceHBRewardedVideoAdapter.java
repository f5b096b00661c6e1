/*
 * Connects an IronSource demand-only rewarded video to the framework's custom reward video
 * interface, sharing IronsourceHBInitManager with the interstitial adapter for init, bidding,
 * loading and event routing. A load reads app_key, instance_id and an optional payload and passes
 * any user id to IronSource. It then initializes the SDK on an Activity and either reports an
 * available instance or asks the manager to load it, with this adapter as the listener. After each
 * successful init, IronSource is resumed on that Activity, and closing the ad pauses it again on
 * the activity held in mActivityRef. A show registers an "rv_"-prefixed key and shows the
 * instance, but only when IronSource reports it as available.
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
import com.talraro.network.facebook.FacebookBidkitManager;
import com.talraro.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.util.Map;

public class IronsourceHBRewardedVideoAdapter extends CustomRewardVideoAdapter implements IronsourceHBEventListener {

    /**
     * Bid payload from the "payload" server extra. It stays null when the extra is absent and is
     * forwarded as is to loadRewardedVideo.
     */
    public String payload;

    public IronsourceHBRewardedVideoAdapter() {

    }

    /**
     * IronSource instance id. It starts empty and is overwritten by getBidRequestInfo or
     * loadCustomNetworkAd, then reused for availability checks, the placement id and the show key.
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
    public void getBidRequestInfo(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, HBBidRequestInfoListener hbBidRequestInfoListener) {
        try {
            // When "instance_id" is missing, toString on null throws, and the catch keeps the
            // previous instanceId while the bid request still proceeds.
            instanceId = serverExtras.get("instance_id").toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        IronsourceHBInitManager.getInstance().getBidRequestInfo(context, serverExtras, hbBidRequestInfoListener);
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

        // Readiness comes straight from IronSource's availability check for the current instance
        // id, and the adapter keeps no loaded flag of its own.
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId);
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        final String appKey = (String) serverExtra.get("app_key");
        // A missing entry leaves instanceId null, and the emptiness check below rejects it.
        instanceId = (String) serverExtra.get("instance_id");

        if (serverExtra.containsKey("payload")) {
            payload = serverExtra.get("payload").toString();
        }

        // TextUtils.isEmpty treats null as empty, so a missing key or instance id fails the load
        // immediately with an empty error code.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(instanceId)) {
            // Only an Activity can start initialization here, so other Context types end the load
            // with an error.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (HBSDK.isLogDebug()) {
                    IntegrationHelper.validateIntegration(activity);
                }

                // A non-empty mUserId is handed to IronSource as both the user id and the dynamic
                // user id, before init and before any load.
                if (!TextUtils.isEmpty(mUserId)) {
                    IronSource.setUserId(mUserId);
                    IronSource.setDynamicUserId(mUserId);
                }

                IronsourceHBInitManager.getInstance().initSDK(activity, serverExtra, new MediationInitCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            // An instance that is already available after init is reported as
                            // cached without requesting it again.
                            if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                                mLoadListener.onAdCacheLoaded();
                            } else {
                                // This adapter becomes the event listener, so load results come
                                // back through notifyLoaded or notifyLoadFail.
                                IronsourceHBInitManager.getInstance().loadRewardedVideo(activity, instanceId, payload, IronsourceHBRewardedVideoAdapter.this);
                            }
                        } catch (Throwable e) {
                            // Exceptions from the availability check or the load request become a
                            // load error that carries the exception message.
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError("", e.getMessage());
                            }
                        }


                        // The resume runs after the load attempt whatever its outcome. Any
                        // exception it throws is only printed and does not reach the load
                        // listener.
                        try {
                            if (activity != null) {
                                IronSource.onResume(activity);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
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
                    mLoadListener.onAdLoadError("", "Ironsource context must be activity.");
                }
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ironsource app_key or instance_id is empty.");
            }
        }


    }

    @Override
    public void notifyClick() {
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayClicked();
        }
    }

    @Override
    public void notifyClose() {
        // Closing reports play end first and then closed, because play end is sent only from here
        // and notifyPlayEnd forwards nothing.
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayEnd();
            mImpressionListener.onRewardedVideoAdClosed();
        }

        // This pauses IronSource on the activity held in mActivityRef, pairing with the resume
        // after init. Any exception, including an empty reference holder, is caught and printed.
        try {
            if (mActivityRef.get() != null) {
                IronSource.onPause(mActivityRef.get());
            }
        } catch (Throwable e) {
            e.printStackTrace();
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

    @Override
    public void notifyPlayEnd() {

    }

    /**
     * Play failures from the manager are forwarded with their code and message, but only when an
     * impression listener is set.
     */
    @Override
    public void notifyPlayFail(String errorCode, String errorMsg) {
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void notifyPlayStart() {
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayStart();
        }
    }

    /**
     * The reward is forwarded as its own event and is independent of the close sequence.
     */
    @Override
    public void notifyReward() {
        if (mImpressionListener != null) {
            mImpressionListener.onReward();
        }
    }


    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return IronsourceHBInitManager.getInstance().setUserDataConsent(context, isConsent, isEUTraffic);
    }

    @Override
    public void show(Activity activity) {
        // When the instance is not available, show does nothing, so no listener is registered and
        // no callback fires. For an available instance "7", this adapter is registered as "rv_7"
        // before the show call.
        if (isAdReady()) {
            IronsourceHBInitManager.getInstance().addPlayListener("rv_" + instanceId, this);
            IronSource.showISDemandOnlyRewardedVideo(instanceId);
        }
    }

    private void initSdk(final Activity activity, Map<String, Object> serverExtras) {
        if (HBSDK.isLogDebug()) {
            IntegrationHelper.validateIntegration(activity);
        }

        if (!TextUtils.isEmpty(mUserId)) {
            IronSource.setUserId(mUserId);
            IronSource.setDynamicUserId(mUserId);
        }

        IronsourceHBInitManager.getInstance().initSDK(activity, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                        mLoadListener.onAdCacheLoaded();
                    } else {
                        IronsourceHBInitManager.getInstance().loadRewardedVideo(activity, instanceId, payload, IronsourceHBRewardedVideoAdapter.this);
                    }
                } catch (Throwable e) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", e.getMessage());
                    }
                }


                try {
                    if (activity != null) {
                        IronSource.onResume(activity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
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
