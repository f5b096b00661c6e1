package app.games.helpers;

/**
 * Whether the device is online, as NetworkStateCallback last saw it (MainActivity sets it once below API 24).
 */
public class NetworkState {
    public static Boolean isConnected = false;
}
