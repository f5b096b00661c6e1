/*
 * Holds one shared h0.e_2 built around PreviewContent's standard instance, created once when the
 * class loads.
 */
package app.home;

public abstract class ComposableHolder {
    public static final h0.e_2 composableLambda = new h0.e_2(418539, PreviewContent.standardInstance, false);
}
