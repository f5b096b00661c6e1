/*
 * Captures two view models, a boolean, a two-argument handler, eight xa.a_2 actions and a
 * one-argument selection callback. Each time invoke runs, it passes all of them to
 * GameListScreenKt.drawGameList, followed by the Z.o_2 from the first invoke argument and the
 * derived flags.
 */
package app.home;

import app.game.ui.GameListViewModel;
import app.paywall.BillingViewModel;

// Re-invokes drawGameList on recomposition
public final class HomeContentComposable implements xa.e_2 {
    /**
     * Forwarded fourth, right after the boolean. It is the only xa.e_2 among the callbacks.
     */
    public final xa.e_2 genderHandler;

    public final xa.a_2 actionA;

    public final xa.a_2 actionB;

    public final xa.a_2 actionC;

    public final xa.a_2 actionD;

    public final xa.a_2 actionE;

    public final xa.a_2 actionF;

    public final xa.a_2 actionG;

    /**
     * Placed between actionG and actionH in the call, so the actions are not contiguous. Keep this
     * position when editing the argument list.
     */
    public final xa.c_2 onItemSelected;

    public final xa.a_2 actionH;

    public final BillingViewModel billingViewModel;

    public final boolean booleanValue;

    public final GameListViewModel viewModel;

    /**
     * Private, unlike the other fields. It is read only in invoke.
     */
    private final int changed;

    /**
     * The parameters arrive in the same order that drawGameList receives them, so each position
     * maps straight through. Because the eight actions share the type xa.a_2, a swapped pair would
     * still compile but would attach the wrong action.
     */
    public HomeContentComposable(GameListViewModel viewModel, BillingViewModel billingViewModel, boolean booleanValue, xa.e_2 genderHandler, xa.a_2 actionA, xa.a_2 actionB, xa.a_2 actionC, xa.a_2 actionD, xa.a_2 actionE, xa.a_2 actionF, xa.a_2 actionG, xa.c_2 onItemSelected, xa.a_2 actionH, int changed) {
        this.viewModel = viewModel;
        this.billingViewModel = billingViewModel;
        this.booleanValue = booleanValue;
        this.genderHandler = genderHandler;
        this.actionA = actionA;
        this.actionB = actionB;
        this.actionC = actionC;
        this.actionD = actionD;
        this.actionE = actionE;
        this.actionF = actionF;
        this.actionG = actionG;
        this.onItemSelected = onItemSelected;
        this.actionH = actionH;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Z.o_2 composer = (Z.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // The last argument is Z.v_2.y applied to the stored changed flags with bit 1 set, whatever changedArg holds.
        int updatedFlags = Z.v_2.y(this.changed | 1);
        GameListScreenKt.drawGameList(
                this.viewModel,
                this.billingViewModel,
                this.booleanValue,
                this.genderHandler,
                this.actionA,
                this.actionB,
                this.actionC,
                this.actionD,
                this.actionE,
                this.actionF,
                this.actionG,
                this.onItemSelected,
                this.actionH,
                composer,
                updatedFlags);
        return ja.C_2.a;
    }
}
