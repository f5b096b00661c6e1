package app.games.helpers;

/**
 * A saved entry of the user's games list (stored as JSON): an online game keeps its icon URL, a bundled game
 * the entry name of its drawable.
 */
public class GameEntry {
    public final String url;
    public final String icon;
    public final String title;
    public final boolean isAdded;

    public GameEntry(String url, String icon, String title, boolean isAdded) {
        this.url = url;
        this.icon = icon;
        this.title = title;
        this.isAdded = isAdded;
    }
}
