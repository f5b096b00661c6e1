/*
 * Decides whether the Z.X_2 flag should be true from the flag's current value, state.h.a(), the
 * values at state.d.b and state.d.c, and countA. It writes that result to the flag and returns it.
 * It then moves countB's old value into countA and stores the current state.d.c in countB.
 */
package app.home;

// Updates the flag from the current scroll position and stores the last offsets
public final class ScrollVisibilityAction implements xa.a_2 {
    public final Z.d0_2 countA;

    public final Z.d0_2 countB;

    public final Z.X_2 flag;

    public final J.I_2 state;

    public ScrollVisibilityAction(J.I_2 state, Z.X_2 flag, Z.d0_2 countA, Z.d0_2 countB) {
        this.state = state;
        this.flag = flag;
        this.countA = countA;
        this.countB = countB;

    }

    @Override
    public final Object invoke() {
        Z.X_2 flag = this.flag;
        J.I_2 state = this.state;
        Z.d0_2 countA = this.countA;
        boolean visible = true;
        // Trace: if the flag is true and b is 0, this test fails and visible stays true. If the
        // flag is false or b is nonzero, the inner test decides: visible is false unless
        // state.h.a() is true while b, c and countA are all 0.
        if ((!(Boolean) flag.getValue() || ((Z.d0_2) state.d.b).g() != 0)
                && (!(Boolean) flag.getValue() || ((Z.d0_2) state.d.b).g() != 0 || ((Z.d0_2) state.d.c).g() != 0)) {
            if (!state.h.a() || ((Z.d0_2) state.d.b).g() != 0 || ((Z.d0_2) state.d.c).g() != 0 || countA.g() != 0) {
                int index = ((Z.d0_2) state.d.b).g();
                visible = false;
                if (index <= 0) {
                    ((Z.d0_2) state.d.c).g();
                }
            }
        }

        flag.setValue(visible);

        Z.d0_2 countB = this.countB;

        // Read before the overwrite, so that after the call countA holds the c seen by the
        // previous call and countB holds the current c.
        int backup = countB.g();

        countB.h(((Z.d0_2) state.d.c).g());
        countA.h(backup);

        return visible;
    }
}
