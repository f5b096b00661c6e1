/*
 * Forwards a two-argument call to HomeScreenKt.GameItemContent with the stored item, loader,
 * selection flag and click callback.
 */
package app.home;

public final class ContentRunner implements xa.e_2 {
    public final catalog.CatalogItem item;
    public final n4.j_2 loader;
    public final boolean selected;
    public final xa.a_2 onClick;
    public final int changed;

    public ContentRunner(catalog.CatalogItem item, n4.j_2 loader, boolean selected, xa.a_2 onClick, int changed) {
        this.item = item;
        this.loader = loader;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        // Setting bit 0 before Z.v_2.y turns an even changed value odd, so 4 becomes 5 while 5
        // stays 5. The second call argument plays no part.
        int flags = Z.v_2.y(changed | 1);
        boolean selected = this.selected;
        xa.a_2 onClick = this.onClick;
        HomeScreenKt.GameItemContent(item, loader, selected, onClick, composer, flags);
        return ja.C_2.a;
    }
}
