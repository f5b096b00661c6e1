package app.home;

/**
 * Binds item so onItemClick can be used as a no-argument callback.
 */
public final class InvokeWithArgument implements xa.a_2 {
    public final xa.c_2 onItemClick;
    public final catalog.CatalogItem item;

    public InvokeWithArgument(xa.c_2 onItemClick, catalog.CatalogItem item) {
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        onItemClick.invoke(item);
        return ja.C_2.a;
    }
}
