/*
 * Two reasons a download started, differing in whether storage limited it.
 */
package app.download2;

public enum DownloadStartReason {
  DownloadStartedNoStorageLimit,
  DownloadStartedOrNotBecauseOfStorageLimit;

  DownloadStartReason() {
  }
}
