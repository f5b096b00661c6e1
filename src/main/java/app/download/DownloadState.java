/*
 * Stages of a download, each carrying the lowercase string it reports as its value; Abort reports
 * "aborted".
 */
package app.download;

public enum DownloadState {
    Start("start"),    Finish("finish"),    Abort("aborted");

    public final String value;

    DownloadState(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
