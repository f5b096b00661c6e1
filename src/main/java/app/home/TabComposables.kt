package app.home

import app.theme.AppColors
import app.theme.AppTheme
import app.ui.ModifierLambda

object TabComposables {
    /**
     * Used as the tab corner shape size, the backdrop radius and the row's gradient shape, so
     * changing it changes all three together.
     */
    const val tabSpacing = 20f

    /**
     * Draws one tab label. changed holds a 3-bit slot from the caller for each of selected,
     * onClick, width and text.
     */
    @JvmStatic
    fun tabItem(selected: Boolean, onClick: () -> Unit, width: Float, text: String, composer: Z.o_2, changed: Int) {
        composer.U(920316854)
        // A slot the caller left at 0 is resolved here: 4 if the composer reports the value
        // changed, 2 if not.
        var dirty = if ((changed and 6) == 0) (if (composer.h(selected)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(onClick)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.d(width)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(text)) 2048 else 1024)
        }
        // 1170 = 2 + 16 + 128 + 1024, the "unchanged" value of every slot. The body is skipped
        // only then, and only if composer.x() also holds.
        if ((dirty and 0x493) == 1170 && composer.x()) {
            composer.N()
        } else {
            val color: Long
            if (selected) {
                color = (AppTheme.colors() as AppColors).selectedTabText()
            } else {
                AppTheme.colors()
                color = (AppColors.unselectedTabText.value as s0.q_2).a
            }
            val textColor = y.T.a(color, z.d_2.o(0, 0, z.y_2.c, 3), composer, 0)
            val sized = androidx.compose.foundation.layout.c_2.h(k6.h_2.g(l0.m.a, N.e_2.a(tabSpacing)), width)
            val clickable = ModifierLambda(onClick, 2)
            // This S group is closed by the p(false) below; keep the two paired around the
            // conditional modifier.
            composer.S(-2144531023)
            // Only unselected tabs receive the click modifier.
            val interactive = if (!selected) clickable.invoke(sized, composer, 0) else sized
            composer.p(false)
            val padded = androidx.compose.foundation.layout.b_2.i(interactive as l0.p_2, 12f, 8f)
            val measurePolicy = G.n_2.d(l0.c_2.e, false)
            val compositeKey = composer.P
            val locals = composer.m()
            val materialized = l0.q_2.d(composer, padded)
            val factory = K0.j_2.b
            // W() opens the node that p(true) closes at the end, and the setters below must run
            // between them.
            composer.W()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, measurePolicy, K0.j_2.e)
            Z.v_2.v(composer, locals, K0.j_2.d)
            val setCompositeKey = K0.j_2.f
            // The composite key is written only on the O path or when the stored value differs
            // from it.
            if (composer.O || composer.H() != compositeKey) {
                n2.w_2.n(compositeKey, composer, compositeKey, setCompositeKey)
            }
            Z.v_2.v(composer, materialized, K0.j_2.c)
            // Text's slot sits at bits 9-11, and shifting right by 9 moves it into the callee's
            // first slot, e.g. 2048 becomes 4.
            W.h1_2.b(
                text, null, (textColor.value as s0.q_2).a, t6.z0_2.E(15), Z0.l.g, 0L, g1.l(3), 0L, 2, false, 1, 0,
                null, composer, ((dirty shr 9) and 0xe) or 0x30c00, 3120, 120274
            )
            composer.p(true)
        }
        // If r() returns null, nothing is recorded. Otherwise the restart reruns with the same
        // arguments and caller bits.
        composer.r()?.d = TabItemRestart(selected, onClick, width, text, changed)
    }

    @JvmStatic
    fun backdrop(width: Float, offset: Float, color: Long, composer: Z.o_2, changed: Int) {
        composer.U(-1825435551)
        var dirty = if ((changed and 6) == 0) (if (composer.d(width)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(offset)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(color)) 256 else 128)
        }
        // 146 = 2 + 16 + 128, meaning width, offset and color all report unchanged.
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.N()
        } else {
            val base = androidx.compose.foundation.a_2.c(
                k6.h_2.g(
                    androidx.compose.foundation.layout.b_2.f(
                        androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.b, width),
                        offset
                    ),
                    N.e_2.a
                ),
                color,
                s0.m.a
            )
            val radius = tabSpacing
            val bordered = j1.b_2.n(base, 2f, N.e_2.a(radius), 24)
            val spread = 0.5f
            val gradientColors = listOf(
                s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.05f)),
                s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.0001f)),
                s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.0001f)),
                s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.2f))
            )
            // Packed offsets (60, 120) and (30, 0)
            val start = (60f.toRawBits().toLong() shl 32) or (120f.toRawBits().toLong() and 0xffffffffL)
            // The low half is masked because toLong() sign-extends, so a negative y would
            // otherwise overwrite the bits of x.
            val end = (30f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
            G.n_2.a(P4.a_2.i(bordered, spread, s0.A_2(gradientColors, null, start, end), N.e_2.a(radius)), composer, 0)
        }
        composer.r()?.d = BackdropRestart(width, offset, changed, color)
    }

    @JvmStatic
    fun tabRow(
        tabs: ArrayList<Int>,
        tabWidth: Float,
        selectedIndex: Int,
        onTabClicked: (Int) -> Unit,
        modifier: l0.p_2,
        composer: Z.o_2,
        changed: Int
    ) {
        composer.U(83228595)
        // Unlike tabItem, tabs and selectedIndex are always compared through the composer, while
        // tabWidth, onTabClicked and modifier rely on the caller's bits alone. Skipping needs 9362
        // = 2 + 16 + 128 + 1024 + 8192.
        if (((changed or (if (composer.i(tabs)) 4 else 2) or (if (composer.e(selectedIndex)) 256 else 128)) and 0x2493) != 9362 ||
            !composer.x()
        ) {
            // Target x of the indicator, e.g. index 2 with tabWidth 90 gives 180.
            val offset = z.g_2.a(selectedIndex * tabWidth, z.d_2.o(0, 0, z.y_2.c, 3), composer, 0, 12)
            val rowModifier = androidx.compose.foundation.layout.b_2.e(
                androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.a_2.c(
                        modifier,
                        (AppTheme.colors() as AppColors).tabRowBackground(),
                        N.e_2.a(100)
                    ).withGradientShape(N.e_2.a(tabSpacing)),
                    4f
                )
            )
            val boxPolicy = G.n_2.d(l0.c_2.a, false)
            val boxKey = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = l0.q_2.d(composer, rowModifier)
            val factory = K0.j_2.b
            composer.W()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = K0.j_2.e
            Z.v_2.v(composer, boxPolicy, setMeasurePolicy)
            val setLocals = K0.j_2.d
            Z.v_2.v(composer, boxLocals, setLocals)
            val setCompositeKey = K0.j_2.f
            if (composer.O || composer.H() != boxKey) {
                n2.w_2.n(boxKey, composer, boxKey, setCompositeKey)
            }
            val setModifier = K0.j_2.c
            Z.v_2.v(composer, boxMaterialized, setModifier)
            val indicatorOffset = (offset.value as h1.f_2).a
            AppTheme.colors()
            // changed = 6 fills width's slot, so backdrop skips the composer check for width but
            // still compares offset and color.
            backdrop(tabWidth, indicatorOffset, (AppColors.tabIndicator.value as s0.q_2).a, composer, 6)
            val arrangement = G.j_2.d
            val rowContentModifier = k6.h_2.g(l0.m.a, N.e_2.a)
            val rowPolicy = G.V_2.a(arrangement, l0.c_2.j, composer, 6)
            val rowKey = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = l0.q_2.d(composer, rowContentModifier)
            composer.W()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, rowPolicy, setMeasurePolicy)
            Z.v_2.v(composer, rowLocals, setLocals)
            if (composer.O || composer.H() != rowKey) {
                n2.w_2.n(rowKey, composer, rowKey, setCompositeKey)
            }
            Z.v_2.v(composer, rowMaterialized, setModifier)
            // Closed by the first p(false) after the loop. The two p(true) that follow close the
            // row node and then the box node, in that order.
            composer.S(-1090539162)
            tabs.forEachIndexed { index, resId ->
                val selected = index == selectedIndex
                composer.S(1685091280)
                val indexChanged = composer.e(index)
                // The click lambda is stored in the composer per tab and rebuilt only when index
                // changed or the slot holds Z.k_2.a.
                var onClick = composer.H()
                if (indexChanged || onClick == Z.k_2.a) {
                    onClick = TabClickAction(onTabClicked, index)
                    composer.d0(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = onClick as () -> Unit
                composer.p(false)
                // 384 = 0x180 fills width's whole slot, so tabItem takes tabWidth as already
                // settled by the caller.
                tabItem(selected, clickAction, tabWidth, za.a_2.Z(resId, composer), composer, 384)
            }
            composer.p(false)
            composer.p(true)
            composer.p(true)
        } else {
            composer.N()
        }
        composer.r()?.d = TabRowRestart(tabs, tabWidth, selectedIndex, onTabClicked, modifier, changed)
    }

    @JvmStatic
    fun l0.p_2.withGradientShape(shape: N.d_2): l0.p_2 {
        val spread = 0.5f
        val colors = listOf(
            s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.0001f)),
            s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.0001f)),
            s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.0001f)),
            s0.q_2(s0.q_2.b(AppTheme.glowColor(), 0.2f))
        )
        // Packed offsets (25, 0) and (30, 130)
        val start = (25f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
        val end = (30f.toRawBits().toLong() shl 32) or (130f.toRawBits().toLong() and 0xffffffffL)
        return P4.a_2.i(this, spread, s0.A_2(colors, null, start, end), shape)
    }
}
