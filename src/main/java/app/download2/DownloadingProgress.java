/*
 * Download state for a download in progress: items downloaded so far, the total, and whether the
 * list was cut down for memory. Equality compares all three fields, and the hash combines them in
 * that order.
 */
package app.download2;

public final class DownloadingProgress extends DownloadState {
    public final int downloaded;
    public final int totalCount;
    public final boolean isShrinkedListBecauseOfMemory;

    public DownloadingProgress(int downloaded, int totalCount, boolean isShrinkedListBecauseOfMemory) {
        this.downloaded = downloaded;
        this.totalCount = totalCount;
        this.isShrinkedListBecauseOfMemory = isShrinkedListBecauseOfMemory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadingProgress)) {
            return false;
        }
        DownloadingProgress downloadingProgress = (DownloadingProgress) obj;
        if (this.downloaded != downloadingProgress.downloaded) {
            return false;
        }
        if (this.totalCount != downloadingProgress.totalCount) {
            return false;
        }
        return this.isShrinkedListBecauseOfMemory == downloadingProgress.isShrinkedListBecauseOfMemory;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.downloaded) * 31;
        // totalCount is folded into the running hash through n2.w_2.c, then the flag's Boolean
        // hash is added.
        int hashCode2 = n2.w_2.c(this.totalCount, hashCode, 31);
        return Boolean.hashCode(this.isShrinkedListBecauseOfMemory) + hashCode2;
    }

    @Override
    public final String toString() {
        // The printed form starts with Downloading rather than the class name, so logs show this
        // state as Downloading(...).
        return "Downloading(downloaded=" + this.downloaded + ", totalCount=" + this.totalCount + ", isShrinkedListBecauseOfMemory=" + this.isShrinkedListBecauseOfMemory + ')';
    }
}
