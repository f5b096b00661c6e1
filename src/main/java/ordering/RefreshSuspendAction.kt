/*
 * Wraps data and owner in u_2, then calls V_2.b with 0, owner.e.value.j times 100, and
 * owner.e.value.i.
 */
package ordering

import C.B0_2

import I.u_2

import J.I_2

import K.V_2

class RefreshSuspendAction(private val owner: I_2) {
    suspend fun run(data: B0_2) {
        val ge = u_2(data, owner, 1)

        V_2.b(
            ge,
            0,
            owner.e.value.j * 100,
            owner.e.value.i
        )
    }
}
