/*
 * Routes one untyped callback to an activity action chosen by the ownerId fixed at construction.
 * Owner 0 treats the value as a GameViewModelFactory and assembles a GameViewModel from the
 * factory's singleton and view-model components. Owners 1 and 2 show a string resource as a toast.
 * Owner 3 handles a rewarded ad result, and owner 4 shows an ad. Any other id reveals the root
 * layout and schedules the no-ads dialog. Owner 0 returns the new view model, owners 3, 4 and the
 * default return Unit, and owners 1 and 2 return whatever showToast returns.
 */
package app.game

import android.view.View
import android.view.animation.AnimationUtils
import app.ads.RewardEarned
import app.analytics.ShowBannerPushEvent
import app.di.GameViewModelFactory
import app.reward.RewardedAdController
import app.util.showToast
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.game.GameActivity

internal class GameActivityHandler(
    private val ownerId: Int,
    private val activity: GameActivity,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (ownerId) {
            0 -> {
                // The cast throws ClassCastException if owner 0 receives anything other than a
                // GameViewModelFactory.
                val factory = value as GameViewModelFactory
                // The remote-config flag falls back to false and is passed as the last
                // GameViewModel argument.
                val show = activity.mainViewModel.configRepository.remoteConfig.get("show_bugreport_button", false)
                val provider = factory.provider
                val singletonComponent = provider.singletonComponent
                val gamesRepository = singletonComponent.gamesRepositoryProvider.get()
                val analytics = singletonComponent.analyticsProvider.get()
                val viewModelComponent = provider.viewModelComponent
                val savedStateHandle = viewModelComponent.savedStateHandle
                val lineItemSource = L4.l()
                val preferences = singletonComponent.preferencesProvider.get()
                val sessionStore = singletonComponent.sessionStoreProvider.get()
                val themeRepository = singletonComponent.themeRepositoryProvider.get()
                val settingsRepository = singletonComponent.settingsRepositoryProvider.get()
                val levelRepository = singletonComponent.levelRepositoryProvider.get()
                val billingAvailabilityHelper = singletonComponent.billingAvailabilityHelperProvider.get()
                // The logger provider is queried twice: once here for the billing state and again
                // below for the view model itself.
                val billingLogger = singletonComponent.loggerProvider.get()
                // The object returned by K.e0_2(0, 0) gets its b and c fields set before the view
                // model receives it.
                val billingState = K.e0_2(0, 0)
                billingState.b = billingAvailabilityHelper
                billingState.c = billingLogger
                val rewardedAds = singletonComponent.rewardedAdsProvider.get()
                // A new RewardedAdController wraps the rewarded ads service each time a view model
                // is built.
                val rewardedAdController = RewardedAdController(rewardedAds)
                val logger = singletonComponent.loggerProvider.get()
                val adsConfig = singletonComponent.adsConfigProvider.get()
                val interstitialAds = singletonComponent.interstitialAdsProvider.get()
                val gameProgress = singletonComponent.gameProgressProvider.get()
                val gameTimer = viewModelComponent.gameTimerProvider.get()
                val userDataRepository = singletonComponent.userDataRepositoryProvider.get()
                // The argument order must match the GameViewModel constructor exactly, with the
                // bug-report flag last.
                GameViewModel(
                    gamesRepository,
                    analytics,
                    savedStateHandle,
                    lineItemSource,
                    preferences,
                    sessionStore,
                    themeRepository,
                    settingsRepository,
                    levelRepository,
                    billingState,
                    rewardedAdController,
                    logger,
                    adsConfig,
                    interstitialAds,
                    gameProgress,
                    gameTimer,
                    userDataRepository,
                    show,
                )
            }
            // Here value must be an Int string resource id, which getString resolves before the
            // toast is shown.
            1, 2 -> activity.showToast(activity.getString(value as Int))
            3 -> {
                val adManager = activity.adManager
                // Only a RewardEarned result leads on to analytics; any other result is just
                // logged with its class name.
                val rewardResult = adManager.onResult(activity)
                val vm = activity.gameViewModel
                when (rewardResult) {
                    is RewardEarned -> {
                        val now = System.currentTimeMillis()
                        val elapsed = now - vm.startTime
                        // A reward within 3000 ms of startTime is ignored. For example, startTime
                        // 10000 and now 12500 gives elapsed 2500, so nothing happens. At now
                        // 13000, elapsed is 3000, so startTime moves to 13000 and analytics.show
                        // runs.
                        if (elapsed >= 3000L) {
                            vm.startTime = now
                            // getGameKey decides which of the two resource ids is passed to
                            // analytics.show.
                            if (vm.getGameKey()) {
                                vm.analytics.show(2131952439)
                            } else {
                                vm.analytics.show(2131952441)
                            }
                        }
                    }
                    else -> vm.logger.log("GameViewModel", "Rewarded return: result=$rewardResult, type=${rewardResult::class.simpleName}")
                }
                // Unit is returned explicitly because this branch is an expression feeding the
                // Any? result.
                Unit
            }
            4 -> {
                activity.adManager.show(activity)
                Unit
            }
            else -> {
                // Any ownerId outside 0 to 4 lands here and treats the call as the no-ads signal;
                // value is ignored.
                activity.logger.log("BillingTag", "showNoAdsDialogSignal: received signal")
                activity.rootLayout.visibility = View.VISIBLE
                val anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_and_translate)
                activity.rootLayout.startAnimation(anim)
                val handler = activity.handler
                // The no-ads dialog appears 8 seconds after the fade-in starts, and the posted
                // lambda keeps the activity referenced until it runs.
                handler.postDelayed({ activity.showNoAdsDialog() }, 8_000L)
                // The banner event is tracked at once, not when the delayed dialog appears.
                activity.analytics.track(ShowBannerPushEvent())
                Unit
            }
        }
    }
}
