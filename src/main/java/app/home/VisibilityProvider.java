/*
 * Answers one of two questions about listState, depending on the kind fixed at construction.
 */
package app.home;

import java.util.List;

public final class VisibilityProvider implements xa.a_2 {
    public final int kind;
    public final J.I_2 listState;

    public VisibilityProvider(J.I_2 listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    J.I_2 listState = this.listState;
                    // Kind 0 takes the first and last entries of listState.g().l through ka.n_2.M
                    // and ka.n_2.S and reads their a fields. A null from either becomes -1, so
                    // (-1, -1) means neither end was found.
                    J.v_2 firstItem = (J.v_2) ka.n_2.M((List) listState.g().l);
                    int firstIndex = firstItem != null ? firstItem.a : -1;
                    J.v_2 lastItem = (J.v_2) ka.n_2.S((List) listState.g().l);
                    int lastIndex = lastItem != null ? lastItem.a : -1;
                    return new LazyListItemVisibility(firstIndex, lastIndex);
                }
            default:
                // Any other kind returns a Boolean that is true only when the g() value of
                // listState.d.b is 0.
                return ((Z.d0_2) this.listState.d.b).g() == 0;
        }
    }
}
