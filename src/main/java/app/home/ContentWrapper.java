/*
 * Forwards a two-argument call to HomeScreenKt.GameItemCard with the item, loader, index,
 * selection flag and three callbacks captured at construction.
 */
package app.home;

public final class ContentWrapper implements xa.e_2 {
    public final catalog.CatalogItem item;
    public final n4.j_2 loader;
    public final int index;
    public final boolean selected;
    public final xa.a_2 onClick;
    public final xa.e_2 onAction;
    public final xa.a_2 onLongClick;

    public ContentWrapper(catalog.CatalogItem item, n4.j_2 loader, int index, boolean selected, xa.a_2 onClick, xa.e_2 onAction, xa.a_2 onLongClick, int changed) {
        this.item = item;
        this.loader = loader;
        this.index = index;
        this.selected = selected;
        this.onClick = onClick;
        this.onAction = onAction;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        // The flags are the same on every call, because Z.v_2.y is applied to a fixed constant and
        // not to a value held by this object. The first call argument is cast to Z.o_2 and the
        // second is ignored.
        int flags = Z.v_2.y(196609);
        xa.e_2 onAction = this.onAction;
        xa.a_2 onLongClick = this.onLongClick;
        HomeScreenKt.GameItemCard(item, loader, this.index, selected, onClick, onAction, onLongClick, composer, flags);
        return ja.C_2.a;
    }
}
