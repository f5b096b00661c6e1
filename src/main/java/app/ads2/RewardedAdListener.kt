/*
 * Handles rewarded-ad lifecycle callbacks from AppLovin MAX for the ad manager. Most callbacks
 * only write a debug line through the current activity's GameAdLogger, if one is present. Closing
 * the ad starts loading the next one, and a failed load schedules a retry with a growing delay.
 * When the user earns the reward, a pending deep-link id on the activity's view model is delivered
 * at once, or parked as a pending reward while the model is inactive.
 */
package app.ads2

import androidx.lifecycle.viewModelScope
import app.game.emitString
import app.game.GameAdLogger
import app.game.RewardWrapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class RewardedAdListener(val manager: ApplovinAdManager) : MaxRewardedAdListener {
    override fun onAdClicked(ad: MaxAd) {
        (manager.activityProvider.invoke() as GameAdLogger?).also { it?.logger?.debug("ads." + ("RewardedVideoDelega"),
            "onRewardedVideoAdClickedImpl()") }
    }

    /**
     * A display failure is only logged here, and no reload is started from this callback.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        (manager.activityProvider.invoke() as GameAdLogger?).also {
            it?.logger?.debug("ads." + ("RewardedVideoDelega"),
                "onRewardedVideoAdShowFailedImpl(${error.code.toString()}: ${
                    error.message.toString()
                }" + ")")
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        (manager.activityProvider.invoke() as GameAdLogger?).also {
            it?.logger?.debug("ads." + ("RewardedVideoDelega"),
                "onRewardedVideoAdStartedImpl()")
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        with(manager) {
            (activityProvider.invoke() as GameAdLogger?).also {
                it?.logger?.debug("ads." + ("RewardedVideoDelega"),
                    "onRewardedVideoAdClosedImpl()")
            }
            // Loading again as soon as the ad closes keeps a rewarded ad ready for the next show;
            // a null rewardedAd skips this.
            rewardedAd?.loadAd()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        with(manager) {
            (activityProvider.invoke() as GameAdLogger?).also {
                it?.logger?.debug("ads." + ("RewardedVideoDelega"),
                    "onRewardedVideoAdPlayFailedImpl(${error.code.toString()}: ${
                        error.message.toString()}" + ")")
            }
            // Retry with exponential backoff, capped at 2^6 seconds.
            val delay = TimeUnit.SECONDS.toMillis(2.0.pow((++showAttemptCount).coerceAtMost(
                6)).toLong())
            // Example: the first failure raises showAttemptCount to 1 and waits 2 seconds, the
            // third waits 8, and from the sixth on each waits 64, because the exponent is capped
            // at 6.
            mainHandler.postDelayed(RetryRunnable(this, 2), delay)
            logger.debug("ads.ApplovinAdManager", "rewarded load failed: ${
                error.code}")
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        (manager.activityProvider.invoke() as GameAdLogger?).also { it?.logger?.debug("ads." + ("RewardedVideoDelega"),
            "onRewardedVideoAdLoadedImpl()") }
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        (manager.activityProvider.invoke() as GameAdLogger?).also {
            it?.logger?.debug("ads." + ("RewardedVideoDelega"),
                "onReward()")
            it?.viewModel?.run {
                // A reward matters only when a deep-link id is pending. While the model is
                // inactive, the id is wrapped as pendingReward and pendingDeepLinkId stays set.
                // Otherwise the id is emitted from viewModelScope and both pending fields are
                // cleared, so that id is not delivered twice.
                pendingDeepLinkId?.also {v ->
                    if(!isActive) pendingReward = RewardWrapper(v) else  {
                        viewModelScope.launch { emitString(this@run, v) };pendingReward = null
                        pendingDeepLinkId = null
                    }
                }
            }
        }
    }

}
