/*
 * Runs one of eight no-argument actions, chosen by dispatchId, against the bound receiver. These
 * are refreshing a BillingViewModel, handing blocks to Pa.G_2.z for a GameListViewModel or a
 * GameViewModel, and checking the current thread's name. The others count next-game clicks to
 * choose between moving on and showing an ad, or make a play-games request for the current game.
 * The receiver must be of the type that the chosen branch casts to.
 */
package app.home

import androidx.lifecycle.viewModelScope
import analytics.MetricaEvent
import app.game.EmitPendingUnitCoroutine
import app.game.EmitUnitCoroutine
import app.game.GameViewModel
import app.game.GameViewModelCallback
import app.game.LevelLoadJob
import app.game.NextGameAdBlock
import app.game.model.Game
import app.game.ui.GameListActionBlock
import app.game.ui.GameListViewModel
import app.game.ui.ViewModelCallback
import app.paywall.BillingViewModel

/**
 * Bound no-argument function reference; [dispatchId] selects the target function.
 */
class GameFunctionRef0(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val dispatchId: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, boundReceiver, name, signature),
    xa.a_2<Any?> {

    /**
     * Always uses dispatchId 2, the thread-name check, with r6.d_2.d as the receiver.
     */
    constructor() : this(
        0,
        r6.d_2.d,
        r6.c_2::class.java,
        "isBlockingThread",
        "isBlockingThread()Z",
        0,
        2
    )

    override fun invoke(): Any? =
        when (dispatchId) {
            0 -> {
                (receiver as BillingViewModel).refresh()
                ja.C_2.a
            }
            1 -> {
                val viewModel = receiver as GameListViewModel
                Pa.G_2.z(viewModel.viewModelScope, null, GameListActionBlock(viewModel, null), 3)
                ja.C_2.a
            }
            2 -> {
                receiver as r6.c_2
                val name: String = Thread.currentThread().name
                // Returns the result of Ga.k_2.s0 applied to the current thread's name, the text
                // "Firebase Blocking Thread #" and false.
                Ga.k_2.s0(name, "Firebase Blocking Thread #", false)
            }
            3 -> {
                val viewModel = receiver as GameViewModel
                Pa.G_2.z(viewModel.viewModelScope, Pa.Q_2.b, LevelLoadJob(viewModel, null), 2)
                ja.C_2.a
            }
            4 -> {
                val viewModel = receiver as GameViewModel
                Pa.G_2.z(viewModel.viewModelScope, null, EmitUnitCoroutine(viewModel, null), 3)
                ja.C_2.a
            }
            5 -> {
                val viewModel = receiver as GameViewModel
                Pa.G_2.z(viewModel.viewModelScope, null, EmitPendingUnitCoroutine(viewModel, null), 3)
                ja.C_2.a
            }
            6 -> {
                val viewModel = receiver as GameViewModel
                val event = MetricaEvent("AnalyticsTest", ka.z_2.h(ja.l("UserClicks", "NextGameBtnClick")))
                viewModel.analytics.report(event)
                // The counter belongs to GameViewModel itself, so all instances share it, and it
                // is incremented before the comparison. With interstitial_nextGameBtn_clicks set
                // to 3, clicks 1 and 2 call goToNextGame. Click 3 resets the count to 0 and hands
                // NextGameAdBlock to Pa.G_2.z instead. When the setting reads 0, every click takes
                // the ad branch.
                val clicks = ++GameViewModel.nextGameClicks
                val remoteConfig = viewModel.remoteConfig
                val neededClicks = remoteConfig.settings.getInt("interstitial_nextGameBtn_clicks", 0)
                val logger = viewModel.logger
                // An interstitial is shown only every N clicks on "next game"
                if (clicks < neededClicks) {
                    logger.d(
                        "GameViewModel",
                        C.h_2.j(
                            "Do not show ad, because current clicks on next game: ", GameViewModel.nextGameClicks,
                            " (needed ", remoteConfig.settings.getInt("interstitial_nextGameBtn_clicks", 0), ")"
                        )
                    )
                    viewModel.goToNextGame()
                } else {
                    logger.d("GameViewModel", "Show ad, because current clicks on next game: " + GameViewModel.nextGameClicks)
                    GameViewModel.nextGameClicks = 0
                    Pa.G_2.z(viewModel.viewModelScope, null, NextGameAdBlock(viewModel, null), 3)
                }
                ja.C_2.a
            }
            else -> {
                val viewModel = receiver as GameViewModel
                // This cast throws if currentGame holds no Game. The request is made only when
                // playGames.isSupported accepts the game's id.
                val id = (viewModel.currentGame.value as Game).id
                val playGames = viewModel.playGames
                if (playGames.isSupported(id)) {
                    playGames.request(ViewModelCallback(9, viewModel, id), GameViewModelCallback(viewModel, 3))
                }
                ja.C_2.a
            }
        }
}
