/*
 * Holds the arguments for one ListComposables.drawList call and repeats that call on each invoke.
 * It forwards the list, the int, the click callback, the modifier, the set and the float in
 * constructor order, followed by the Z.o_2 taken from the first invoke argument.
 */
package app.home;

import app.list.ListComposables;
import java.util.List;
import java.util.Set;

public final class ContentListLambda implements xa.e_2 {
    public final List missingHandling;
    public final int y;
    public final xa.c_2 onItemClicked;
    public final l0.p_2 modifier;
    public final Set functionReference;
    public final int missingHandlingStrategy;
    public final float coordinate;

    public ContentListLambda(List missingHandling, int y, xa.c_2 onItemClicked, l0.p_2 modifier, Set functionReference, int missingHandlingStrategy, float coordinate, int changed) {
        // The constructor stores the caller's List and Set references directly, so later changes
        // the caller makes to them appear in the next drawList call.
        this.missingHandling = missingHandling;
        this.y = y;
        this.onItemClicked = onItemClicked;
        this.modifier = modifier;
        this.functionReference = functionReference;
        this.missingHandlingStrategy = missingHandlingStrategy;
        this.coordinate = coordinate;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Z.o_2 composer = (Z.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // The last argument is always Z.v_2.y(27649), a fixed constant, so every invocation passes
        // drawList the same flags no matter which Integer invoke receives.
        ListComposables.drawList(this.missingHandling,
                this.y,
                this.onItemClicked,
                this.modifier,
                this.functionReference,
                this.missingHandlingStrategy,
                this.coordinate,
                composer,
                Z.v_2.y(27649));
        return ja.C_2.a;
    }
}
