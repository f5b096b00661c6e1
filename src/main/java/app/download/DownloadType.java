/*
 * Kinds of download, each carrying the lowercase string it reports as its value.
 */
package app.download;

public enum DownloadType {
    AllGames("all_games"),    LimitSizeGames("limit_size_games");

    public final String value;

    DownloadType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
