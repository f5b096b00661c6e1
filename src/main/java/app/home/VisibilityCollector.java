/*
 * Reads the current LazyListItemVisibility from state once and hands it to onValue. create copies
 * onValue and state into a new instance tied to the given continuation. invoke calls that copy's
 * invokeSuspend at once with ja.C_2.a, so the read happens before invoke returns.
 */
package app.home;

public final class VisibilityCollector extends pa.j_2 implements xa.e_2 {
    public final xa.c_2 onValue;
    public final Z.X_2 state;

    public VisibilityCollector(xa.c_2 onValue, Z.X_2 state, na.c_2 continuation) {
        super(2, continuation);
        this.onValue = onValue;
        this.state = state;
    }

    @Override
    public final na.c_2 create(Object obj, na.c_2 continuation) {
        Z.X_2 state = this.state;
        return new VisibilityCollector(onValue, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VisibilityCollector collector = (VisibilityCollector) create(obj, (na.c_2) obj2);
        ja.C_2 unit = ja.C_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ja.p_2.v(obj);
        // Touches the constant; the value is unused.
        float spacing = ItemVisibilityKt.spacing;
        // The cast expects state to hold a LazyListItemVisibility, such as one built by
        // VisibilityProvider. Any other type throws ClassCastException, and a null value is passed
        // on as null.
        LazyListItemVisibility value = (LazyListItemVisibility) state.getValue();
        onValue.invoke(value);
        return ja.C_2.a;
    }
}
