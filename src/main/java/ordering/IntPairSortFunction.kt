/*
 * Packs the g() values of state.d.b and state.d.c, each cast to d0_2, into an Int array passed to
 * ja.p_2.o.
 */
package ordering

import J.I_2

import Z.d0_2

import i0.b_2

object IntPairSortFunction : (b_2, I_2) -> Any {
    override fun invoke(scope: b_2, state: I_2): Any =
        ja.p_2.o(
            arrayOf<Int>(
                (state.d.b as d0_2).g(),
                (state.d.c as d0_2).g()
            )
        )
}
