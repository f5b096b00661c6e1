/*
 * Builds the JSON body of a bid request for an AdColony placement from server extras, a bid token
 * and a version string. getBidToken hands a listener to AdColony.collectSignals, whose token can
 * be passed to the constructor. fillBannerData optionally adds banner dimensions, and isValid
 * reports whether a token is present.
 */
package com.talraro.network.adcolony;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonySignalsListener;
import com.talraro.core.api.HBBidRequestInfo;

import java.util.Map;

import org.json.JSONObject;

public class AdColonyBidRequestInfo extends HBBidRequestInfo {
    public JSONObject requestJson = new JSONObject();
    public String bidToken;

    public AdColonyBidRequestInfo(Map<String, Object> serviceExtras, String bidToken, String version) {
        // Any failure is swallowed. If app_id or zone_id is missing, toString throws before
        // bidToken is set, so isValid returns false.
        try {
            String appId = serviceExtras.get("app_id").toString();
            String slotId = serviceExtras.get("zone_id").toString();
            this.bidToken = bidToken;

            requestJson.put("app_id", appId);
            requestJson.put("unit_id", slotId);

            requestJson.put("display_manager_ver", version);
            requestJson.put("bid_token", this.bidToken);
        } catch (Throwable e) {
        }
    }

    public static void getBidToken(final AdColonySignalsListener listener) {
        AdColony.collectSignals(listener);
    }

    @Override
    public JSONObject toRequestJSONObject() {
        return requestJson;
    }

    public void fillBannerData(Map<String, Object> map) {
        try {
            // A missing "size" key throws here and is swallowed, so no dimensions are added.
            String size = map.get("size").toString();

            if (TextUtils.isEmpty(size)) {
                return;
            }

            // Expected format: "<width>x<height>", falling back to 320x50
            String[] sizes = size.split("x");

            // Each side falls back on its own: for "728x" the width is 728, but sizes[1] is out of
            // range, so the height stays 50.
            int w = 320;
            int h = 50;

            try {
                w = Integer.parseInt(sizes[0]);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                h = Integer.parseInt(sizes[1]);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            requestJson.put("ad_width", w);
            requestJson.put("ad_height", h);

        } catch (Throwable e) {
        }
    }

    public boolean isValid() {
        // Only the token is checked; the app and unit ids may still be absent.
        return !TextUtils.isEmpty(bidToken);
    }
}
