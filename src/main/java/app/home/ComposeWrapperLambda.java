/*
 * Repeats GameComposables.IconLabelButton when mode is 0 and GameComposables.Banner for any other
 * mode, with the same stored tag, content, params, modifier and two int values. target is cast
 * differently in each branch: to x0.c_2 for mode 0 and to h0.e_2 otherwise. The constructor caller
 * must therefore supply an object that matches the mode, or invoke throws ClassCastException.
 */
package app.home;

public final class ComposeWrapperLambda implements xa.e_2 {
    public final xa.a_2 content;

    public final l0.p_2 params;

    public final G.Q_2 modifier;

    /**
     * Here flags, not changed, gets bit 1 set and goes through Z.v_2.y. changed is passed
     * unaltered as the last argument in both branches.
     */
    public final int flags;

    public final int changed;

    public final String tag;

    public final int mode;

    public final Object target;

    /**
     * Parameter order follows the callee order except for mode, which is placed last.
     */
    public ComposeWrapperLambda(Object target, String tag, xa.a_2 content, l0.p_2 params, G.Q_2 modifier, int flags, int changed, int mode) {
        this.mode = mode;
        this.target = target;
        this.tag = tag;
        this.content = content;
        this.params = params;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;

    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Z.o_2 composer = (Z.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = Z.v_2.y(this.flags | 1);
                G.Q_2 style = this.modifier;
                int changed = this.changed;
                GameComposables.IconLabelButton((x0.c_2) this.target, this.tag, this.content, this.params, style, composer, updatedFlags, changed);
                return ja.C_2.a;
            }
            default: {
                Z.o_2 composer = (Z.o_2) composerArg;
                ((Integer) changedArg).intValue();

                int updatedFlags = Z.v_2.y(this.flags | 1);
                GameComposables.Banner((h0.e_2) this.target,
                        this.tag,
                        this.content,
                        this.params,
                        this.modifier,
                        composer,
                        updatedFlags,
                        this.changed);

                return ja.C_2.a;
            }
        }
    }
}
