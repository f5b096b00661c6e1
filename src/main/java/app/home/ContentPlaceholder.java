/*
 * Forwards a two-argument call to HomeScreenKt.ActionButton with the stored action, the first
 * argument cast to Z.o_2, and flags from Z.v_2.y of changed with bit 0 set; the second argument is
 * ignored.
 */
package app.home;

public final class ContentPlaceholder implements xa.e_2 {
    public final xa.a_2 action;
    public final int changed;

    public ContentPlaceholder(int changed, xa.a_2 action) {
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        int flags = Z.v_2.y(changed | 1);
        HomeScreenKt.ActionButton(action, composer, flags);
        return ja.C_2.a;
    }
}
