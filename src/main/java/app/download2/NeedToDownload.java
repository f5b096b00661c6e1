/*
 * Download state announcing how many items still need downloading and their size in megabytes;
 * equality and hash cover both fields.
 */
package app.download2;

public final class NeedToDownload extends DownloadState {
    public final int count;
    public final int sizeMb;

    public NeedToDownload(int count, int sizeMb) {
        this.count = count;
        this.sizeMb = sizeMb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedToDownload)) {
            return false;
        }
        NeedToDownload needToDownload = (NeedToDownload) obj;
        if (this.count != needToDownload.count) {
            return false;
        }
        return this.sizeMb == needToDownload.sizeMb;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so count 2 and sizeMb 5 hash to 2 * 31 + 5 = 67.
        return (Integer.hashCode(this.count) * 31) + Integer.hashCode(this.sizeMb);
    }

    @Override
    public final String toString() {
        return "NeedToDownload(count=" + this.count + ", sizeMb=" + this.sizeMb + ')';
    }
}
