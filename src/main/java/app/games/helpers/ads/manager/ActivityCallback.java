package app.games.helpers.ads.manager;

/**
 * What AdsManager asks of the screen that listens to it.
 */
public interface ActivityCallback {
    /** The interstitial shown before a game has closed: open the game. */
    void openGameScreen();

    /** A banner now sits at the bottom: move the in-app button above it. */
    void addMarginToInAppButton();
}
