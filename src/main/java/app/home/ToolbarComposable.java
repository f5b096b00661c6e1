/*
 * Holds three actions and passes them in order to GameListScreenKt.drawDialogButtons on each
 * invoke, together with the Z.o_2 from the first invoke argument and fixed flags.
 */
package app.home;

// Re-invokes drawDialogButtons on recomposition
public final class ToolbarComposable implements xa.e_2 {
    public final xa.a_2 actionA;

    public final xa.a_2 actionB;

    public final xa.a_2 actionC;

    public ToolbarComposable(xa.a_2 actionA, xa.a_2 actionB, xa.a_2 actionC, int changed) {
        this.actionA = actionA;
        this.actionB = actionB;
        this.actionC = actionC;

    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Z.o_2 composer = (Z.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Z.v_2.y always receives the fixed constant 385, so the flags never depend on either
        // invoke argument.
        int updatedFlags = Z.v_2.y(385);
        GameListScreenKt.drawDialogButtons(this.actionA, this.actionB, this.actionC, composer, updatedFlags);
        return ja.C_2.a;
    }
}
