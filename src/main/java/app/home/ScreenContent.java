/*
 * Forwards a two-argument call to HomeScreenKt.GameList with the items, selected ids, count,
 * callbacks, list state, loader and spacing, plus the stored defaults value.
 */
package app.home;

import java.util.List;
import java.util.Set;

public final class ScreenContent implements xa.e_2 {
    public final List items;
    public final Set selectedIds;
    public final int count;
    public final xa.c_2 onSelect;
    public final xa.a_2 onDone;
    public final J.I_2 listState;
    public final n4.j_2 loader;
    public final float spacing;
    public final int defaults;

    public ScreenContent(List items, Set selectedIds, int count, xa.c_2 onSelect, xa.a_2 onDone, J.I_2 listState, n4.j_2 loader, float spacing, int changed, int defaults) {
        this.items = items;
        this.selectedIds = selectedIds;
        this.count = count;
        this.onSelect = onSelect;
        this.onDone = onDone;
        this.listState = listState;
        this.loader = loader;
        this.spacing = spacing;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        // The flags are always Z.v_2.y(1), whatever the caller passed. defaults goes through
        // unchanged as the final argument, and the second call argument is ignored.
        int flags = Z.v_2.y(1);
        float spacing = this.spacing;
        int defaults = this.defaults;
        HomeScreenKt.GameList(items, selectedIds, count, onSelect, onDone, listState, loader, spacing, composer, flags, defaults);
        return ja.C_2.a;
    }
}
