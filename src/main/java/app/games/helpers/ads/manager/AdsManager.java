package app.games.helpers.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talraro.banner.api.HBBannerView;
import com.talraro.interstitial.api.HBInterstitial;

/**
 * V1's header-bidding ads: the catalog and game banners and the interstitial shown before a game. The ad objects are
 * kept across screens; the screen that listens (mainListener on the game grid, gameListener on the game screen) opens
 * the game when the interstitial closes and makes room for a loaded banner.
 */
public class AdsManager {
    public static HBInterstitial hbInterstitial;
    public static HBBannerView hbBannerGame;
    public static HBBannerView hbBannerCatalog;

    public ActivityCallback mainListener;
    public ActivityCallback gameListener;

    private final Context context;

    public AdsManager(Context context) {
        this.context = context;
    }

    private ActivityCallback listener() {
        return mainListener != null ? mainListener : gameListener;
    }

    public void createBanner(String name, String adUnitId, LinearLayout container, String place, int width, Context context) {
        Log.d("HBSDK", "createBanner " + name + " for " + place);
        HBBannerView banner = new HBBannerView(context, adUnitId);
        banner.setListener(() -> {
            ActivityCallback listener = listener();
            if (listener != null) {
                listener.addMarginToInAppButton();
            }
        });
        container.addView(banner, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (name.contains("InGame")) {
            hbBannerGame = banner;
        } else {
            hbBannerCatalog = banner;
        }
        banner.loadAd();
    }

    public void createInterstitial(String place, Context context, String adUnitId) {
        Log.d("HBSDK", "createInterstitial for " + place);
        hbInterstitial = new HBInterstitial(context, adUnitId);
        hbInterstitial.load();
    }

    public void showInterstitial(Activity activity, HBInterstitial interstitial, String place) {
        interstitial.setListener(() -> {
            // the ad has closed: the game waits for it, and the next one loads
            ActivityCallback listener = listener();
            if (listener != null) {
                listener.openGameScreen();
            }
            interstitial.load();
        });
        interstitial.show(activity, place);
    }
}
