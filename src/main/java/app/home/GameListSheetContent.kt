package app.home

import app.theme.AppColors
import app.theme.AppTheme
import app.ui.PersistentVectorUtils

/**
 * The kind decides how both fields are cast. For kind 0 they are the query String and a text
 * callback. For kind 1 they are a Z.d0_2 and a Z.X_2. For other kinds they are two click actions.
 */
class GameListSheetContent(
    val kind: Int,
    val isDeleteState: Any?,
    val deleteText: Any?
) : xa.f_2 {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        when (this.kind) {
            0 -> {
                val composer = p2 as Z.o_2
                // Any non-empty query counts as having text. An empty string gives false.
                val hasText = (this.isDeleteState as String).length > 0
                val modifier = androidx.compose.foundation.layout.b_2.j(
                    l0.m.a,
                    32f,
                    0.0f,
                    2
                )
                composer.S(782264752)
                val onTextChange = this.deleteText as xa.c_2
                // The wrapper is rebuilt only when onTextChange changes or the slot is still
                // empty. searchBar therefore receives the same callback instance across
                // recompositions.
                val changed = composer.g(onTextChange)
                var cached = composer.H()
                if (changed || cached === Z.k_2.a) {
                    cached = ResultCallback(onTextChange, 0)
                    composer.d0(cached)
                }
                val textCallback = cached as xa.c_2
                composer.p(false)
                PersistentVectorUtils.searchBar(
                    this.isDeleteState as String,
                    hasText,
                    textCallback,
                    modifier,
                    composer,
                    3072
                )
                return Unit
            }
            1 -> {
                val composer = p2 as Z.o_2
                val modifier = l0.m.a
                val verticalArrangement = G.V_2.a(
                    G.j_2.a,
                    l0.c_2.j,
                    composer,
                    0
                )
                val compositeKey = composer.P
                val locals = composer.m()
                val modifierQ = l0.q_2.d(composer, modifier)
                val nodeFactory = K0.j_2.b
                composer.W()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                Z.v_2.v(composer, verticalArrangement, K0.j_2.e)
                Z.v_2.v(composer, locals, K0.j_2.d)
                val setCompositeKey = K0.j_2.f
                if (composer.O || composer.H() != compositeKey) {
                    n2.w_2.n(compositeKey, composer, compositeKey, setCompositeKey)
                }
                Z.v_2.v(composer, modifierQ, K0.j_2.c)
                val modifierH = androidx.compose.foundation.layout.c_2.h(modifier, 8f)
                PersistentVectorUtils.spacer(composer, modifierH)
                // g() is converted through the value read with composer.k before it reaches
                // drawEmptyState.
                val heightPx = (this.isDeleteState as Z.d0_2).g()
                composer.S(-1430798013)
                val height = (composer.k(L0.z0_2.h) as h1.c_2).Z(heightPx)
                composer.p(false)
                composer.S(110051301)
                var cached = composer.H()
                // The action is created only when the slot is empty, that is, on first
                // composition. A different deleteText passed later is not picked up.
                if (cached === Z.k_2.a) {
                    cached = FlagSetterAction(this.deleteText as Z.X_2, 1)
                    composer.d0(cached)
                }
                val flagSetterAction = cached as xa.a_2
                composer.p(false)
                drawEmptyState(height, flagSetterAction, composer, 48)
                composer.p(true)
                return Unit
            }
            else -> {
                val composer = p2 as Z.o_2
                val intVal = (p3 as Number).toInt()
                // Nothing is emitted only when the bits under mask 0x11 equal 16 and composer.x()
                // is true.
                if ((intVal and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.a
                    // The background is a two-stop gradient taken from the theme's start and end
                    // colours.
                    val colorStops = arrayOf(
                        s0.q_2((AppTheme.colors() as AppColors).gradientStart()),
                        s0.q_2((AppTheme.colors() as AppColors).gradientEnd())
                    )
                    val brush = androidx.fragment.app.b0_2.o(ja.p_2.o(colorStops))
                    val modifierB = androidx.compose.foundation.a_2.b(modifier, brush, null, 6)
                    val modifierK = androidx.compose.foundation.layout.b_2.k(
                        modifierB,
                        0.0f,
                        0.0f,
                        0.0f,
                        16f,
                        7
                    )

                    val verticalArrangement = G.u_2.a(
                        G.j_2.b,
                        l0.c_2.m,
                        composer,
                        0
                    )
                    val compositeKey = composer.P
                    val locals = composer.m()
                    val modifierQ = l0.q_2.d(composer, modifierK)
                    val nodeFactory = K0.j_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    Z.v_2.v(composer, verticalArrangement, K0.j_2.e)
                    Z.v_2.v(composer, locals, K0.j_2.d)
                    val setCompositeKey = K0.j_2.f
                    if (composer.O || composer.H() != compositeKey) {
                        n2.w_2.n(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    Z.v_2.v(composer, modifierQ, K0.j_2.c)
                    val painterPainter = t6.z0_2.O(2131231216, 6, composer)
                    val labelText = za.a_2.Z(2131951778, composer)
                    // The first button runs the action stored in isDeleteState and the second runs
                    // deleteText. Both are cast to xa.a_2 here.
                    IconLabelButton(
                        painterPainter,
                        labelText,
                        this.isDeleteState as xa.a_2,
                        modifier,
                        null,
                        composer,
                        3072,
                        48
                    )
                    val deleteIcon = t6.z0_2.O(2131231167, 6, composer)
                    val deleteLabel = za.a_2.Z(2131952433, composer)
                    IconLabelButton(
                        deleteIcon,
                        deleteLabel,
                        this.deleteText as xa.a_2,
                        modifier,
                        null,
                        composer,
                        3072,
                        48
                    )
                    // This closes the column opened above. It must follow both buttons.
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}
