/*
 * Compares the current values at state.d.b and state.d.c with those stored in countA and countB by
 * the previous call. It then overwrites countA and countB with the current values, so each answer
 * depends on the call before it.
 */
package app.home;

// True at the top of the list or while scrolling back towards it; remembers the last position
public final class ScrollPositionCheck implements xa.a_2 {
    public final J.I_2 state;

    public final Z.d0_2 countA;

    public final Z.d0_2 countB;

    public ScrollPositionCheck(J.I_2 state, Z.d0_2 countA, Z.d0_2 countB) {
        this.state = state;
        this.countA = countA;
        this.countB = countB;

    }

    @Override
    public final Object invoke() {
        J.I_2 state = this.state;
        // Example: if the current b is 0, the result is true. If countA holds 5 and b is 3, the
        // result is true unless isLastPageSelected(state) is true. If both hold 3, the result also
        // needs countB to be at least the current c.
        boolean canFetchMore =
                (((Z.d0_2) state.d.b).g() == 0) ||
                        (this.countA.g() != ((Z.d0_2) state.d.b).g() ?
                                        this.countA.g() > ((Z.d0_2) state.d.b).g() && !GameListScreenKt.isLastPageSelected(state) :
                                        this.countB.g() >= ((Z.d0_2) state.d.c).g() && !GameListScreenKt.isLastPageSelected(state)
                        );

        // The updates run after the comparison. Reversing the order would compare the current
        // values with themselves.
        this.countA.h(((Z.d0_2) state.d.b).g());
        this.countB.h(((Z.d0_2) state.d.c).g());
        return canFetchMore;
    }
}
