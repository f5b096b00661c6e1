/*
 * Builds the JSON body of a MyTarget header-bidding request from the server-supplied app and slot
 * ids and a bidder token fetched from the MyTarget SDK. fillBannerData optionally adds banner size
 * to the same object that toRequestJSONObject returns, so it must run first.
 */
package com.talraro.network.mytarget;

import android.content.Context;
import android.text.TextUtils;

import com.talraro.core.api.HBBidRequestInfo;
import com.my.target.common.MyTargetManager;

import java.util.Map;

import org.json.JSONObject;

public class MyTargetBidRequestInfo extends HBBidRequestInfo {
    public JSONObject requestJson = new JSONObject();
    public String bidderToken;

    public MyTargetBidRequestInfo(Context context, Map<String, Object> serverExtra) {
        // Any failure, such as a missing key throwing NullPointerException, is swallowed, leaving
        // the JSON partly filled and bidderToken possibly null, which isValid then reports.
        try {
            String appId = serverExtra.get("app_id").toString();
            String slotId = serverExtra.get("slot_id").toString();
            bidderToken = MyTargetManager.getBidderToken(context);
            requestJson.put("app_id", appId);
            requestJson.put("unit_id", slotId);
            requestJson.put("buyeruid", bidderToken);
        } catch (Throwable e) {
        }
    }

    public void fillBannerData(Map<String, Object> localExtra) {
        try {
            String size = localExtra.get("size").toString();
            if (!TextUtils.isEmpty(size)) {
                // For "320x50" this yields width 320 and height 50; any other part count adds
                // nothing.
                String[] sizeArray = size.split("x");
                if (sizeArray.length == 2) {
                    requestJson.put("ad_width", Integer.parseInt(sizeArray[0]));
                    requestJson.put("ad_height", Integer.parseInt(sizeArray[1]));
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public JSONObject toRequestJSONObject() {
        return requestJson;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(bidderToken);
    }
}
