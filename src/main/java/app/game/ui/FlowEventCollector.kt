/*
 * Adapts flow emissions to many receivers, which are view models, Compose state, a channel, a
 * config store and caches, with kind fixing both the receiver type and the value type. Each
 * emission is handled on its own, and no state is kept between calls except what the target itself
 * holds. Any kind above 11 falls into the last branch, which reads the value as a page position.
 */
package app.game.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import billing.ProductsState
import app.paywall.BillingViewModel
import app.config.ConfigSnapshot
import app.config.ConfigStore
import app.game.ClearAndReloadJob
import app.game.GameViewModel
import games.GameEntity
import app.games.cache.LeaderboardIdCache
import app.home.LazyListItemVisibility
import app.remoteconfig.RemoteConfigRepository
import com.zalritro.games2020.presentation.base.BaseActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Flow collector forwarding each value to [target]; [kind] selects how.
 */
class FlowEventCollector(
    val target: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The emitted value is ignored, so every emission causes a banner refresh, which is
            // how ObserveEventsCoroutine reacts to each sign-in status change.
            0 -> {
                (target as GameListViewModel).refreshBanner()
            }
            1 -> {
                // Null is accepted here and clears the stored visibility.
                val visibility = value as LazyListItemVisibility?
                (target as MutableState<LazyListItemVisibility?>).value = visibility
            }
            2 -> {
                // The value is taken as any Number, so both Int and Double emissions are turned
                // into Float.
                val floatValue = (value as Number).toFloat()
                (target as L0.R0_2).a.h(floatValue)
            }
            3 -> {
                val state = target as R1.Q_2
                if (state.h.b() !is R1.b0_2) {
                    R1.Q_2.e(state, true)
                }
            }
            4 -> {
                // Null values are sent as a placeholder because the channel does not accept null
                (target as ProducerScope<Any>).channel.send(value ?: Ta.c_2.b)
            }
            5 -> {
                val productsState = value as ProductsState
                (target as BillingViewModel).updateState(productsState)
            }
            6 -> {
                (target as Z.l0_2<Any?>).value = value
            }
            7 -> {
                val snapshot = value as ConfigSnapshot?
                (target as ConfigStore).current.set(snapshot)
            }
            8 -> {
                // Nothing happens for false, or while the repository is not yet initialized, so a
                // fetch is only started by a true emission after initialization.
                if (value as Boolean) {
                    val repository = target as RemoteConfigRepository
                    if (repository.initialized) {
                        repository.fetchAndActivateConfig()
                    }
                }
            }
            9 -> {
                val games = value as List<*>
                val cache = target as LeaderboardIdCache
                // The cache is cleared first, so an empty list leaves it empty and games missing
                // from a new emission lose their old ids.
                cache.idsByGame.clear()
                val list = ArrayList<Pair<String, String>>()
                for (element in games) {
                    val game = element as GameEntity
                    val pair = game.leaderboardId?.let { id ->
                        Pair(game.name, id)
                    }
                    // Games without a leaderboardId are skipped, and with duplicate names the
                    // later one wins, so [A→x, B→null, A→y] leaves {A=y}.
                    if (pair != null) {
                        list.add(pair)
                    }
                }
                for (pair in list) {
                    cache.idsByGame.put(pair.first, pair.second)
                }
            }
            10 -> {
                // The emitted value is not read, and any emission starts the consent flow.
                Log.d("BaseActivity", "GDPR accepted, initializing AdManager")
                (target as BaseActivity).showConsent()
            }
            11 -> {
                val booleanValue = value as Boolean
                (target as BaseViewModel).setLoading(booleanValue)
            }
            else -> {
                val position = (value as Number).toInt()
                val viewModel = target as GameViewModel
                // The job runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch(block = ClearAndReloadJob(viewModel, position))
            }
        }
    }

}
