/*
 * Builds the bid request payload for this network from the service extras: the app key, the
 * instance id and the SDK's demand-only bidding token. Callers read the payload back through
 * toRequestJSONObject.
 */
package com.talraro.network.ironsource;

import android.text.TextUtils;

import com.talraro.core.api.HBBidRequestInfo;
import com.ironsource.mediationsdk.IronSource;

import java.util.Map;

import org.json.JSONObject;

public class IronsourceBidRequestInfo extends HBBidRequestInfo {
    public JSONObject requestJson = new JSONObject();
    public String buyerUid;

    public IronsourceBidRequestInfo(Map<String, Object> serviceExtras) {
        // Any failure, such as a missing app_key, is swallowed; buyerUid then stays null and
        // isValid reports false.
        try {
            String appKey = serviceExtras.get("app_key").toString();
            String instanceId = serviceExtras.get("instance_id").toString();
            buyerUid = IronSource.getISDemandOnlyBiddingData();
            requestJson.put("app_key", appKey);
            requestJson.put("instance_id", instanceId);
            requestJson.put("buyeruid", buyerUid);
        } catch (Throwable th) {
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(buyerUid);
    }

    @Override
    public JSONObject toRequestJSONObject() {
        return requestJson;
    }
}
