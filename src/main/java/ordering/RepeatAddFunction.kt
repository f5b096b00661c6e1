package ordering

import J.I_2

import K.K_2

class RepeatAddFunction(private val owner: I_2, private val start: Int) : (K_2) -> Unit {
    override fun invoke(array: K_2) {
        // Switches the current snapshot to non-observable and restores it right away.
        val snapshot = j0.s_2.c()
        val observer = snapshot?.e()
        j0.s_2.f(snapshot, j0.s_2.d(snapshot), observer)
        // Adds exactly two values, so a start of 5 adds 5 and then 6.
        for (i in 0..1) {
            array.a(start + i)
        }
    }
}
