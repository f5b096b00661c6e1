/*
 * Repeats GameListScreenKt.drawEmptyState with a stored float and a stored action each time invoke
 * runs.
 */
package app.home;

public final class ElevationComposable implements xa.e_2 {
    public final float elevation;

    public final xa.a_2 action;

    public ElevationComposable(float elevation, int changed, xa.a_2 action) {
        this.elevation = elevation;
        this.action = action;

    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Z.o_2 composer = (Z.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Z.v_2.y always receives the fixed constant 49 here, so the flags passed on do not depend
        // on either invoke argument.
        int updatedFlags = Z.v_2.y(49);
        GameListScreenKt.drawEmptyState(this.elevation, this.action, composer, updatedFlags);
        return ja.C_2.a;
    }
}
