package app.games.helpers;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Keeps NetworkState.isConnected current: it starts from the checker's answer and follows the default network.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final NetworkChecker checker;

    public NetworkStateCallback(NetworkChecker checker) {
        this.checker = checker;
        NetworkState.isConnected = checker.isConnected();
    }

    @Override
    public void onAvailable(Network network) {
        NetworkState.isConnected = true;
    }

    @Override
    public void onLost(Network network) {
        NetworkState.isConnected = checker.isConnected();
    }
}
