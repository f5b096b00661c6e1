package app.state;

import java.util.HashSet;

public final class SetHolder {
    /**
     * The reference is final, but the set's contents stay mutable and untyped.
     */
    public final HashSet items = new HashSet<>();

}
