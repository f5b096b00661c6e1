package app.games.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of V1's game grid: a bundled game (icon from a drawable) or an online one (icon from a URL,
 * isAddedByUrl). downloadedGames is the user's games list ("your games"), which SaveLoadData.load reads and
 * MainActivity adds to when a game is opened.
 */
public class GameItem {
    public static List<GameEntry> downloadedGames = new ArrayList<>();

    public final String title;
    public final int titleRes;
    public final int categoryRes;
    public final String url;
    public final int iconResId;
    public final String iconUrl;
    public final boolean isStarred;
    public final boolean isAddedByUrl;

    public GameItem(String title, int titleRes, int categoryRes, String url, int iconResId, boolean isStarred, boolean isAddedByUrl) {
        this(title, titleRes, categoryRes, url, iconResId, null, isStarred, isAddedByUrl);
    }

    public GameItem(String title, int titleRes, int categoryRes, String url, String iconUrl, boolean isStarred, boolean isAddedByUrl) {
        this(title, titleRes, categoryRes, url, 0, iconUrl, isStarred, isAddedByUrl);
    }

    private GameItem(String title, int titleRes, int categoryRes, String url, int iconResId, String iconUrl, boolean isStarred, boolean isAddedByUrl) {
        this.title = title;
        this.titleRes = titleRes;
        this.categoryRes = categoryRes;
        this.url = url;
        this.iconResId = iconResId;
        this.iconUrl = iconUrl;
        this.isStarred = isStarred;
        this.isAddedByUrl = isAddedByUrl;
    }
}
