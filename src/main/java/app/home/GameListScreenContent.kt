package app.home

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import gamelist.SelectOptionAction
import theme.AppColors
import theme.appColors

class GameListScreenContent(
    @JvmField val selectedTab: Z.X_2,
    @JvmField val onGameSelected: xa.e_2,
    @JvmField val tabs: Z.d0_2,
    @JvmField val enabled: Boolean,
    @JvmField val messageStyle: V0.g_2,
    @JvmField val pageItems: List<*>,
) : xa.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Z.o_2
        // The body runs unless the low two bits of the flags argument equal 2 and composer.x() is
        // true. In that case composer.N() is called and nothing is emitted.
        if (((o1 as Number).toInt() and 3) != 2 || !composer.x()) {
            val modifier = l0.m.a
            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val gradientColors = arrayOfNulls<s0.q_2>(2)
            val gradientStart = (appColors() as AppColors).gradientStart
            gradientColors[0] = s0.q_2(gradientStart)
            val gradientEnd = (appColors() as AppColors).gradientEnd
            gradientColors[1] = s0.q_2(gradientEnd)
            val brush = androidx.fragment.app.b0_2.o(ja.p_2.o(*gradientColors))
            val size20 = 20f
            // size20 is the size for both shape calls and both padding values, so changing it
            // moves the corners and the inset together.
            val columnModifier = androidx.compose.foundation.layout.b_2.i(
                D8.o_2.d(
                    androidx.compose.foundation.a_2.a(fillWidth, brush, N.e_2.a(size20), 0.9f),
                    N.e_2.a(size20)
                ), size20, size20
            )
            val centerHorizontally = l0.c_2.n
            val columnPolicy = G.u_2.a(G.j_2.b, centerHorizontally, composer, 48)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = l0.q_2.d(composer, columnModifier)
            val nodeConstructor = K0.j_2.b
            // Each node opened with W() must be closed by a matching composer.p(true). The column
            // closes at the end, the box after the pager, the row after the option loop, and each
            // option box at the end of its iteration.
            composer.W()
            // When composer.O is set, a new node is created with nodeConstructor. Otherwise the
            // current node is reused through g0().
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = K0.j_2.e
            Z.v_2.v(composer, columnPolicy, setMeasurePolicy)
            val setLocals = K0.j_2.d
            Z.v_2.v(composer, columnLocals, setLocals)
            val setKeyHash = K0.j_2.f
            // The key hash is written only when a node is inserted or when the stored value
            // differs.
            if (composer.O || composer.H() != columnKeyHash) {
                n2.w_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = K0.j_2.c
            Z.v_2.v(composer, columnMaterialized, setModifier)
            W.h1_2.b(
                za.a_2.Z(2131952005, composer), null, s0.q_2.d, t6.z0_2.E(22), Z0.l.g, 0L, g1.l(3), 0L, 0, false, 0,
                0, null, composer, 200064, 0, 130514
            )
            val size18 = 18f
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, size18))

            val boxModifier = androidx.compose.foundation.layout.b_2.j(fillWidth, 4f, 0f, 2)
            val boxPolicy = G.n_2.d(l0.c_2.a, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = l0.q_2.d(composer, boxModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, boxPolicy, setMeasurePolicy)
            Z.v_2.v(composer, boxLocals, setLocals)
            if (composer.O || composer.H() != boxKeyHash) {
                n2.w_2.n(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Z.v_2.v(composer, boxMaterialized, setModifier)
            val currentPage = tabs.g()
            val set = ja.E_2.h(0)
            // Every S(key) group is closed by the next composer.p(false). These keys must stay
            // fixed between compositions.
            composer.S(-2068682234)
            val tabsChanged = composer.g(tabs)
            var onIndexChange = composer.H()
            val empty = Z.k_2.a
            // The callback is built once and cached in the slot. It is rebuilt only when tabs
            // changes or the slot is still empty.
            if (tabsChanged || onIndexChange === empty) {
                onIndexChange = IndexChangeHandler(tabs, 0)
                composer.d0(onIndexChange)
            }
            val indexCallback = onIndexChange as xa.c_2
            composer.p(false)
            C0.c_2.b(pageItems, currentPage, indexCallback, fillWidth, set, 0, 0f, composer, 27648)
            composer.p(true)
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, size20))

            val spacing12 = 12f
            val rowPolicy = G.V_2.a(G.j_2.g(spacing12), l0.c_2.j, composer, 6)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = l0.q_2.d(composer, fillWidth)
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, rowPolicy, setMeasurePolicy)
            Z.v_2.v(composer, rowLocals, setLocals)
            if (composer.O || composer.H() != rowKeyHash) {
                n2.w_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Z.v_2.v(composer, rowMaterialized, setModifier)
            composer.S(-2068667002)
            // One box is emitted per PickerOption entry, each with weight 1, so the options split
            // the row width equally.
            for (option in PickerOption.entries) {
                val selected = selectedTab.value as PickerOption === option
                val center = l0.c_2.e
                if (!(1.0f > 0.0)) {
                    H.a_2.a("invalid weight; must be greater than zero")
                }
                val weighted = androidx.compose.foundation.layout.c_2.b(
                    LayoutWeightElement(a4.t_2.i(1.0f, Float.MAX_VALUE), true), 76f
                )
                val white = s0.q_2.d
                // Selected options get a brighter background and border
                val backgroundAlpha = if (selected) 0.18f else 0.1f
                val background = androidx.compose.foundation.a_2.c(
                    weighted, s0.q_2.b(white, backgroundAlpha), N.e_2.a(size20)
                )
                val borderWidth = 1f
                // Unselected options use alpha 0.1 for both background and border. A selected
                // option uses 0.18 for the background and 0.34 for the border.
                val borderAlpha = if (selected) 0.34f else 0.1f
                val borderColor = s0.q_2.b(white, borderAlpha)
                val shape = N.e_2.a(size20)
                val bordered = P4.a_2.i(background, borderWidth, s0.L_2(borderColor), shape)
                composer.S(305084326)
                // The action is rebuilt when either selectedTab or this option changes, so each
                // option keeps its own click action.
                val optionChanged = composer.g(selectedTab) or composer.g(option)
                var onClick = composer.H()
                if (optionChanged || onClick === empty) {
                    onClick = SelectOptionAction(1, option, selectedTab)
                    composer.d0(onClick)
                }
                val clickAction = onClick as xa.a_2
                composer.p(false)
                val optionModifier = androidx.compose.foundation.layout.b_2.i(
                    androidx.compose.foundation.a_2.f(bordered, null, clickAction, 7), spacing12, spacing12
                )
                val optionPolicy = G.n_2.d(center, false)
                val optionKeyHash = composer.P
                val optionLocals = composer.m()
                val optionMaterialized = l0.q_2.d(composer, optionModifier)
                val optionConstructor = K0.j_2.b
                composer.W()
                if (composer.O) {
                    composer.l(optionConstructor)
                } else {
                    composer.g0()
                }
                Z.v_2.v(composer, optionPolicy, K0.j_2.e)
                Z.v_2.v(composer, optionLocals, K0.j_2.d)
                val optionSetKeyHash = K0.j_2.f
                if (composer.O || composer.H() != optionKeyHash) {
                    n2.w_2.n(optionKeyHash, composer, optionKeyHash, optionSetKeyHash)
                }
                Z.v_2.v(composer, optionMaterialized, K0.j_2.c)
                W.h1_2.b(option.label, null, 0L, t6.z0_2.E(34), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                composer.p(true)
            }
            composer.p(false)
            composer.p(true)
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, size20))

            val buttonShape = N.e_2.a(size20)
            val white = s0.q_2.d
            // The enabled container is white at 0.18 alpha with fully white content. When enabled
            // is false, the container drops to 0.1 alpha and the content to 0.36.
            val containerColor = s0.q_2.b(white, 0.18f)
            val disabledContainerColor = s0.q_2.b(white, 0.1f)
            val disabledContentColor = s0.q_2.b(white, 0.36f)
            val buttonColors = W.e_2.a(composer.k(W.o_2.a) as W.m)
                .a(containerColor, white, disabledContainerColor, disabledContentColor)
            val contentPadding = androidx.compose.foundation.layout.b_2.a(size18, 1)
            val buttonFillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val buttonModifier = D8.o_2.d(buttonFillWidth, N.e_2.a(size20))
            composer.S(-109322581)
            // StartButtonClick captures onGameSelected, selectedTab and tabs, so a change in any
            // of them must rebuild it.
            val startChanged = composer.g(selectedTab) or composer.g(onGameSelected) or composer.g(tabs)
            var onStart = composer.H()
            if (startChanged || onStart === empty) {
                onStart = StartButtonClick(onGameSelected, selectedTab, tabs, 1)
                composer.d0(onStart)
            }
            val startAction = onStart as xa.a_2
            composer.p(false)
            val buttonContent = GameListComposables.buttonContent
            yb.a_2.a(startAction, buttonModifier, enabled, buttonShape, buttonColors, null, contentPadding, buttonContent, composer, 817889280, 352)
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, size18))
            // The caption is white at 0.68 alpha, size 12.
            val captionStyle = V0.N_2(s0.q_2.b(white, 0.68f), t6.z0_2.E(12), null, 0L, 3, 0L, 16744444)
            W.h1_2.c(messageStyle, buttonFillWidth, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, captionStyle, composer, 48, 0, 131068)
            composer.p(true)
        } else {
            composer.N()
        }
        return ja.C_2.a
    }
}
