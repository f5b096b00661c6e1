/*
 * Forwards a two-argument call to ListItemsKt.Separator with the stored width, height and color,
 * and flags from Z.v_2.y of changed with bit 0 set.
 */
package app.home;

public final class SpacerContent implements xa.e_2 {
    public final float width;
    public final float height;
    public final long color;
    public final int changed;

    /**
     * The constructor takes changed before color, unlike the Separator call, so callers must pass
     * them in this order.
     */
    public SpacerContent(float width, float height, int changed, long color) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        int flags = Z.v_2.y(changed | 1);
        ListItemsKt.Separator(width, height, color, composer, flags);
        return ja.C_2.a;
    }
}
