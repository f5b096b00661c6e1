/*
 * Download state reporting a finished download with a count; equality and hash depend only on that
 * count.
 */
package app.download2;

public final class DownloadingCompleted extends DownloadState {
    public final int count;

    public DownloadingCompleted(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadingCompleted)) {
            return false;
        }
        return this.count == ((DownloadingCompleted) obj).count;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the count itself, so count 3 hashes to 3.
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "DownloadingCompleted(count=" + this.count + ')';
    }
}
