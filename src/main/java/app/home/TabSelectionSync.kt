/*
 * Suspends to move store to the target index, returning early when store.h.a() is true or the
 * selection read first already equals target.
 */
package app.home

class TabSelectionSync(private val store: I.B_2, private val target: Int) {
    suspend fun sync() {
        val selection = C0.c_2.e(store)?.a
        if (store.h.a()) return
        if (selection != null && selection == target) return
        store.b(
            A.C0_2.Default,
            I.w_2(store, target, null)
        )
    }
}
