/*
 * Returns a value derived from the I.B_2 source. Mode 0 yields the a field of
 * ListComposables.findSelected's result, boxed as an Integer, or null when that result is null.
 * Any other mode returns source.h.a().
 */
package app.home;

import app.list.ListComposables;

public final class ValueProviderLambda implements xa.a_2 {
    public final I.B_2 source;

    public final int mode;

    public ValueProviderLambda(I.B_2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                I.s_2 selected = ListComposables.findSelected(source);
                Object index = selected != null ? Integer.valueOf(selected.a) : null;
                return index;
            }
            default:
                return source.h.a();
        }
    }
}
