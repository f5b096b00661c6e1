/*
 * Keeps two shared h0.e_2 objects, one wrapping StaticContent's standard instance and one wrapping
 * PreviewContent's alternate instance, each created once when the class loads.
 */
package app.home;

public abstract class ComposableSingletons {
    public static final h0.e_2 primaryLambda = new h0.e_2(-1178774125, StaticContent.standardInstance, false);
    public static final h0.e_2 secondaryLambda = new h0.e_2(1907113990, PreviewContent.alternateInstance, false);

    static {
        // Built but not stored.
        new h0.e_2(-454581292, StaticContent.alternateInstance, false);
    }
}
