package app.home

import app.theme.AppColors
import app.theme.AppTheme
import java.util.Locale

/**
 * Chooses content by kind: 0 is a button using payload as its click action, 1 is uppercased text
 * from a String payload, and any other value is a gradient box around an h0.e_2 payload. A payload
 * of the wrong type throws ClassCastException.
 */
class MultiContentLambda(private val payload: Any?, private val kind: Int) :
    Function3<Any?, Z.o_2, Int, Unit> {
    override fun invoke(p1: Any?, composer: Z.o_2, changed: Int) {
        when (this.kind) {
            // This kind never skips, because changed is not checked.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = this.payload as () -> Unit
                GameComposables.IconLabelButton(
                    t6.z0_2.O(2131231151, 6, composer),
                    za.a_2.Z(2131952327, composer),
                    lambda,
                    null,
                    null,
                    composer,
                    0,
                    56
                )
            }
            1 -> {
                // Skips only when the 0x11 bits read exactly 16, that is with bit 4 set and bit 0
                // clear.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    // Locale.ROOT keeps the result independent of the device locale; Turkish, for
                    // example, would map "i" to a dotted capital.
                    val text = (this.payload as String).uppercase(Locale.ROOT)
                    W.h1_2.b(
                        text, null, s0.q_2.d, t6.z0_2.E(28), Z0.l.f, 0L, g1.l(3), 0L, 0, false, 0, 0, null,
                        composer, 200064, 0, 130514
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    val root = l0.m.a
                    val colors = listOf(
                        s0.q_2((AppTheme.colors() as AppColors).sheetGradientStart()),
                        s0.q_2((AppTheme.colors() as AppColors).sheetGradientEnd())
                    )
                    val modifier = l0.q_2.b(
                        androidx.compose.foundation.a_2.b(root, androidx.fragment.app.b0_2.o(colors), null, 6),
                        G.i0_2(3, 1)
                    )
                    val measurePolicy = G.n_2.d(l0.c_2.a, false)
                    val compositeKey = composer.P
                    val locals = composer.m()
                    val materialized = l0.q_2.d(composer, modifier)
                    val factory = K0.j_2.b
                    // The node opened here is closed by p(true) after the payload runs, so the
                    // payload's content is emitted inside the box.
                    composer.W()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.g0()
                    }
                    Z.v_2.v(composer, measurePolicy, K0.j_2.e)
                    Z.v_2.v(composer, locals, K0.j_2.d)
                    val setCompositeKey = K0.j_2.f
                    if (composer.O || composer.H() != compositeKey) {
                        n2.w_2.n(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    Z.v_2.v(composer, materialized, K0.j_2.c)
                    val inner = this.payload as h0.e_2
                    inner.invoke(composer, 0)
                    composer.p(true)
                }
            }
        }
    }
}
