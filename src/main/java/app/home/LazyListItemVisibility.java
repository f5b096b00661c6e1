/*
 * An immutable pair of list indices compared by value. VisibilityProvider builds it and
 * VisibilityCollector passes it on.
 */
package app.home;

public final class LazyListItemVisibility {
    public final int firstVisibleItemIndex;
    public final int lastVisibleItemIndex;

    /**
     * Either index may be -1 when VisibilityProvider finds no item at that end. The constructor
     * does not require first to be at most last.
     */
    public LazyListItemVisibility(int firstVisibleItemIndex, int lastVisibleItemIndex) {
        this.firstVisibleItemIndex = firstVisibleItemIndex;
        this.lastVisibleItemIndex = lastVisibleItemIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LazyListItemVisibility)) {
            return false;
        }
        LazyListItemVisibility lazyListItemVisibility = (LazyListItemVisibility) other;
        return this.firstVisibleItemIndex == lazyListItemVisibility.firstVisibleItemIndex && this.lastVisibleItemIndex == lazyListItemVisibility.lastVisibleItemIndex;
    }

    @Override
    public final int hashCode() {
        // Computes first*31 + last, so (2, 5) gives 67. Pairs that are equal under equals always
        // hash the same.
        return Integer.hashCode(this.firstVisibleItemIndex) * 31 + Integer.hashCode(this.lastVisibleItemIndex);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LazyListItemVisibility(firstVisibleItemIndex=");
        sb.append(this.firstVisibleItemIndex);
        sb.append(", lastVisibleItemIndex=");
        return sb.append(this.lastVisibleItemIndex).append(")").toString();
    }
}
