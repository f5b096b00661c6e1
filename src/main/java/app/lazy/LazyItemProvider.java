/*
 * Contract for a lazy item source: item count, keys, content types, spans, header and pinned
 * counts, prefetching and release.
 */
package app.lazy;

public interface LazyItemProvider {
     int getItemCount();

     Object getContentType(int idx);

     Object getKey();

     boolean hasContent();

     int getHeaderCount();

     int getPinnedCount();

     long getItemSpan(int idx);

     int getIndex();

     boolean isItemPinned();

     int getStateCount();

     void prefetch(int idx, int count, int extra);

     void release();
}
