package app.home

import gamelist.StateUpdater

// Collects list scroll snapshots, debounced by 500 ms and without repeats, into the given state
fun debouncedScrollEffect(listState: J.I_2, target: Z.X_2): suspend Pa.D_2.() -> Unit = {
    val flow: Sa.g_2 = Sa.i_2.k(Sa.i_2.j(Z.v_2.w(ScrollPositionReader(listState, 0)), 500L))
    flow.collect(StateUpdater(target, 1))
}
