package app.state;

import app.ads.limiter.AdShowingLimitsUpdater;
import java.util.HashSet;

public final class SetHolder {
    /**
     * The reference is final, but the set's contents stay mutable.
     */
    public final HashSet<AdShowingLimitsUpdater> items = new HashSet<>();

}
