package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the device has a network connection, kept up to date. */
class NetworkHelper(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    private val online = MutableStateFlow(connectivityManager.activeNetwork != null)

    val isOnline: StateFlow<Boolean> = online

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                online.value = true
            }

            override fun onLost(network: Network) {
                online.value = false
            }
        })
    }
}
