// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery), which the registry does not serve: only
// the member the app calls. No asset pack is installed here, so none has a location.
package com.google.android.play.core.assetpacks;

public interface AssetPackManager {
    AssetPackLocation getPackLocation(String packName);
}
