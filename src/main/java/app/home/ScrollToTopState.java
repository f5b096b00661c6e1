/*
 * A value type extending ScrollState that carries one boolean. equals, hashCode and toString
 * depend only on that boolean, so two instances with the same flag are equal and have the same
 * hash.
 */
package app.home;

public final class ScrollToTopState extends ScrollState {
    public final boolean downloadAllButtonVisible;

    public ScrollToTopState(boolean cachingButtonVisible) {
        this.downloadAllButtonVisible = cachingButtonVisible;
    }


    public final boolean getDownloadAllButtonVisible() {
        return this.downloadAllButtonVisible;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another ScrollToTopState with the same boolean. null and any other
        // ScrollState subclass fail the instanceof test and compare unequal.
        boolean result;
        if(this == other) {
            result = true;
        }
        else if(!(other instanceof ScrollToTopState)) {
            result = false;
        }
        else if(this.downloadAllButtonVisible == ((ScrollToTopState) other).downloadAllButtonVisible) {
            result = true;
        } else {
            return false;
        }

        return result;
    }


    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.downloadAllButtonVisible);
    }

    @Override
    public final String toString() {
        // Example: new ScrollToTopState(true).toString() yields
        // ScrollToTop(isDownloadAllButtonVisible=true), a label that differs from the class and
        // field names.
        StringBuilder builder = new StringBuilder("ScrollToTop(isDownloadAllButtonVisible=");
        builder.append(this.downloadAllButtonVisible);
        builder.append(')');
        return builder.toString();
    }
}
