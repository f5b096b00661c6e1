/*
 * Turns ConnectivityManager's default-network callbacks into a flow of NetworkStateResult, and
 * keeps a Boolean copy of that flow that is always ready to read. networkState registers a fresh
 * callback for each collector, sends the current state first, then each gain or loss, and
 * unregisters when collection stops. isOnline collects it eagerly in the given scope.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Whether the device has a network: the current state first, then each change. */
class NetworkHelper(context: Context, scope: CoroutineScope) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkState: Flow<NetworkStateResult> = callbackFlow {
        // The first value comes from the active network, so a collector gets a state even before
        // any callback fires.
        trySend(if (connectivityManager.activeNetwork != null) NetworkStateResult.Available else NetworkStateResult.Unavailable)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkStateResult.Available)
            }

            override fun onLost(network: Network) {
                trySend(NetworkStateResult.Unavailable)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector is cancelled, then removes this collector's
        // callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    /**
     * The initial value reads the active network directly, so isOnline is correct before
     * networkState has emitted.
     */
    val isOnline: StateFlow<Boolean> = networkState.map { it is NetworkStateResult.Available }
        .stateIn(scope, SharingStarted.Eagerly, connectivityManager.activeNetwork != null)
}

sealed interface NetworkStateResult {
    data object Available : NetworkStateResult

    data object Unavailable : NetworkStateResult
}
