package app.games.helpers;

/**
 * V1's game dialog. MainActivity only declares a field of this type and never creates or calls one.
 */
public class GameDialog {
}
