/*
 * Stores the arguments for one call to GameComposables.FloatingButtons and repeats that call each
 * time its two-argument invoke runs. The values go in this order: the scroll state, the enabled
 * flag, six actions, params, the Z.o_2 taken from the first invoke argument, the derived changed
 * value and flags. The second invoke argument must be an Integer because it is unboxed, but the
 * flags passed on come from the stored fields and not from it.
 */
package app.home;

public final class ComposeCallbackLambda implements xa.e_2 {
    /**
     * All six actions share the type xa.a_2, so the compiler will not catch two swapped
     * constructor arguments. Each action keeps its position, A to F, in the FloatingButtons call.
     */
    public final xa.a_2 actionA;

    public final xa.a_2 actionB;

    public final xa.a_2 actionC;

    public final xa.a_2 actionD;

    public final xa.a_2 actionE;

    public final xa.a_2 actionF;

    public final l0.p_2 params;

    /**
     * invoke sets bit 1 on this value before passing it through Z.v_2.y. For example, a stored 4
     * becomes 5 and a stored 5 stays 5.
     */
    public final int changed;

    /**
     * Passed unaltered as the final FloatingButtons argument, unlike changed, which is altered
     * first.
     */
    public final int flags;

    public final boolean enabled;

    /**
     * Selects the switch branch in invoke. Case 0 and the default branch make the same call, so
     * every mode value gives the same result.
     */
    public final int mode;

    public final ScrollState scrollState;

    /**
     * The parameter order, with the scroll state and enabled first, differs from the field order
     * but matches the order in which FloatingButtons receives these values.
     */
    public ComposeCallbackLambda(ScrollState scrollState, boolean enabled, xa.a_2 actionA, xa.a_2 actionB, xa.a_2 actionC, xa.a_2 actionD, xa.a_2 actionE, xa.a_2 actionF, l0.p_2 params, int changed, int flags, int mode) {
         this.mode = mode;
         this.scrollState = scrollState;
         this.enabled = enabled;
         this.actionA = actionA;
         this.actionB = actionB;
         this.actionC = actionC;
         this.actionD = actionD;
         this.actionE = actionE;
         this.actionF = actionF;
         this.params = params;
         this.changed = changed;
         this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Z.o_2 composer = (Z.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = Z.v_2.y(this.changed | 1);
                ScrollState state = this.scrollState;
                l0.p_2 modifier = this.params;
                int flags = this.flags;
                GameComposables.FloatingButtons(state,
                        this.enabled,
                        this.actionA,
                        this.actionB,
                        this.actionC,
                        this.actionD,
                        this.actionE,
                        this.actionF,
                        modifier,
                        composer,
                        updatedFlags,
                        flags);

                return ja.C_2.a;
            }
            default: {
                Z.o_2 composer = (Z.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = Z.v_2.y(this.changed | 1);
                ScrollState state = this.scrollState;
                l0.p_2 modifier = this.params;
                int flags = this.flags;
                GameComposables.FloatingButtons(state,
                        this.enabled,
                        this.actionA,
                        this.actionB,
                        this.actionC,
                        this.actionD,
                        this.actionE,
                        this.actionF,
                        modifier,
                        composer,
                        updatedFlags,
                        flags);

                return ja.C_2.a;
            }
        }
    }
}
