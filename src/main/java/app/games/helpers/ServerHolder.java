package app.games.helpers;

/**
 * V1's holder of a local game server. MainActivity only declares a field of this type and never creates or calls one.
 */
public class ServerHolder {
}
