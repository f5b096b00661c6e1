/*
 * Forwards a two-argument call to ListItemsKt.ItemsRow with the stored items, spacing, count,
 * selection callback and modifier.
 */
package app.home;

import java.util.ArrayList;

public final class ListContent implements xa.e_2 {
    public final ArrayList items;
    public final float spacing;
    public final int count;
    public final xa.c_2 onSelect;
    public final l0.p_2 modifier;

    public ListContent(ArrayList items, float spacing, int count, xa.c_2 onSelect, l0.p_2 modifier, int changed) {
        this.items = items;
        this.spacing = spacing;
        this.count = count;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        // The flags come from Z.v_2.y over a fixed constant, so they are the same on every call.
        // The second call argument is ignored.
        int flags = Z.v_2.y(27697);
        ArrayList items = this.items;
        xa.c_2 onSelect = this.onSelect;
        l0.p_2 modifier = this.modifier;
        ListItemsKt.ItemsRow(items, spacing, count, onSelect, modifier, composer, flags);
        return ja.C_2.a;
    }
}
