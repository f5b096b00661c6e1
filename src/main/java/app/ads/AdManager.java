package app.ads;

import android.app.Activity;
import app.ads.interstitial.InterstitialAdHandler;
import app.adstatus.AdAvailability;
import app.result.AdResult;
import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity;
import kotlin.jvm.functions.Function0;

/**
 * The app's ad manager: ads.MediatorAdManager, which hands each call on to app.ads2.ApplovinAdManager once the SDK
 * may start. The recovered code names it mediation.AdManager and app.ads.manager.AdManager; its two implementations
 * declare the activity parameters one nullable and the other not, which a Java interface (platform types) lets both
 * override as written.
 */
public interface AdManager {
    void initSdk(BaseActivity activity, String sdkKey);

    void setUserConsent(Activity activity, int consent);

    /**
     * The screen's interstitial (its shown and closed callbacks) and the provider of its rewarded-ad handler (null when
     * the screen has none).
     */
    void setInterstitialDelegate(BaseActivity activity, InterstitialAdHandler delegate, Function0<Object> activityProvider);

    /** Shows an interstitial for the trigger; true when one is shown. */
    boolean showInterstitial(Activity activity, String adTrigger);

    AdAvailability getInterstitialState(Activity activity);

    void loadRewardedAd(Activity activity);

    AdResult showRewardedAd(Activity activity);

    void onStart(Activity activity);

    void onPause(BaseActivity activity);

    void onStop(BaseActivity activity);

    void onDestroy(BaseActivity activity);

    /** The home's games count (GameListCallback's last kind, which nothing sends); neither manager overrides it. */
    default void updateGamesCount(Activity activity, int gamesCount) {
    }
}
