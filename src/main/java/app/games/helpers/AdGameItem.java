package app.games.helpers;

/**
 * An ad tile of the game grid: the grid never stars it and a click on it opens no game.
 */
public class AdGameItem extends GameItem {
    public AdGameItem(String title, String url, String iconUrl) {
        super(title, 0, 0, url, iconUrl, false, true);
    }
}
