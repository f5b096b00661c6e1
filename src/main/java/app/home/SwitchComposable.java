/*
 * One class serves two calls, picked by which constructor ran. The EntryState constructor sets
 * kind 0, and invoke then goes to HomeScreenKt.EntryItemControlLayer. The SectionState constructor
 * sets kind 1, and invoke then goes to ItemVisibilityKt.Section. state and extra are stored
 * untyped and cast back in invoke. Because each constructor fixes kind, the casts always match the
 * stored types.
 */
package app.home;

public final class SwitchComposable implements xa.e_2 {
    public final int kind;
    public final Object state;
    public final Object extra;
    public final xa.a_2 action;
    public final int changed;

    public SwitchComposable(entry.EntryState state, n4.j_2 extra, xa.a_2 action, int changed) {
        this.kind = 0;
        this.state = state;
        this.extra = extra;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Z.o_2 composer = (Z.o_2) obj;
        switch (kind) {
            case 0:
                {
                    int flags = Z.v_2.y(this.changed | 1);
                    // For kind 0, extra holds the loader and is passed before action.
                    HomeScreenKt.EntryItemControlLayer((entry.EntryState) state, (n4.j_2) extra, action, composer, flags);
                    return ja.C_2.a;
                }
            default:
                {
                    int flags = Z.v_2.y(this.changed | 1);
                    ItemVisibilityKt.Section((section.SectionState) state, action, (xa.a_2) extra, composer, flags);
                    return ja.C_2.a;
                }
        }
    }

    /**
     * For this kind, extra holds a second no-argument callback rather than a loader, and Section
     * receives it after action.
     */
    public SwitchComposable(section.SectionState state, xa.a_2 action, xa.a_2 extra, int changed) {
        this.kind = 1;
        this.state = state;
        this.action = action;
        this.extra = extra;
        this.changed = changed;
    }
}
