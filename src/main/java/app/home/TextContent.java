/*
 * Forwards a two-argument call to ListItemsKt.TextItem with the stored enabled flag, click
 * callback, size and text. The flags come from Z.v_2.y of changed with bit 0 set, so a changed of
 * 2 becomes 3.
 */
package app.home;

public final class TextContent implements xa.e_2 {
    public final boolean enabled;
    public final xa.a_2 onClick;
    public final float size;
    public final String text;
    public final int changed;

    public TextContent(boolean enabled, xa.a_2 onClick, float size, String text, int changed) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.size = size;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        int flags = Z.v_2.y(changed | 1);
        ListItemsKt.TextItem(enabled, onClick, size, text, composer, flags);
        return ja.C_2.a;
    }
}
