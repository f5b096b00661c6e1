package app.home;

// Lambda instance used in compose layout
public abstract class ComposeConstants {
    /**
     * Built once when the class loads; every use shares this same instance.
     */
    public static final h0.e_2 homeComposable = new h0.e_2(98290350, TitleContent.instance, false);
}
