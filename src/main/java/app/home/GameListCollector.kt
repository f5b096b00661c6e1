/*
 * Returns a suspend block that passes state and index to L.O_2.g.
 */
package app.home

fun scrollToItemEffect(state: L.e_2, index: Int): suspend Pa.D_2.() -> Unit = {
    L.O_2.g(state, index)
}
