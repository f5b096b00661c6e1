package app.home

import java.util.Locale
import app.game.model.Game
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel
import app.game.state.LoadingStatus
import app.game.state.LockedStatus
import app.game.state.NotLoadedStatus
import app.game.state.ReadyStatus
import app.ui.dimens.Dimens
import app.ui.theme.ColorPalette
import app.ui.theme.Palette

/**
 * Content of a game card: the cover with its status badge, followed by title and subtitle.
 */
class GameCoverContent(
    @JvmField val state: Game,
    @JvmField val loader: n4.j_2,
    @JvmField val onError: xa.e_2<String, Throwable, Any?>,
    @JvmField val showPlaceholder: Boolean,
    @JvmField val layoutMode: Int,
    @JvmField val title: String,
    @JvmField val subtitle: String
) : xa.f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as G.t_2
        val composer = p2 as Z.o_2
        val changed = (p3 as Number).toInt()
        // When bits 1–2 of changed are zero, 4 or 2 is added depending on composer.g(scope). For
        // example, changed 0 with g true gives dirty 4. Otherwise the caller's bits are kept.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
        // 0x13 is 0b10011 and 18 is 0b10010. The test holds only when bit 1 is set and bits 0 and
        // 4 are clear. Then, with composer.x() true, composer.N() is taken instead of emitting
        // content.
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.N()
        } else {
            val centerVertically = l0.c_2.n
            val modifier = l0.m.a
            val rowPolicy = G.u_2.a(G.j_2.b, centerVertically, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = l0.q_2.d(composer, modifier)
            val factory = K0.j_2.b
            // Row, box and text row each apply policy, locals, hash and modifier in this same
            // order. The hash setter runs only when composer.O is set or the stored hash differs.
            composer.W()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = K0.j_2.e
            Z.v_2.v(composer, rowPolicy, setMeasurePolicy)
            val setLocals = K0.j_2.d
            Z.v_2.v(composer, rowLocals, setLocals)
            val setHash = K0.j_2.f
            if (composer.O || composer.H() != rowHash) {
                n2.w_2.n(rowHash, composer, rowHash, setHash)
            }
            val setModifier = K0.j_2.c
            Z.v_2.v(composer, rowModifier, setModifier)

            // Cover box
            val coverModifier = k6.h_2.g(
                androidx.compose.foundation.layout.c_2.e(modifier, scope.a()),
                N.e_2.a(Dimens.cornerRadius)
            )
            val topStart = l0.c_2.a
            val boxPolicy = G.n_2.d(topStart, false)
            val boxHash = composer.P
            val boxLocals = composer.m()
            val boxModifier = l0.q_2.d(composer, coverModifier)
            composer.W()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, boxPolicy, setMeasurePolicy)
            Z.v_2.v(composer, boxLocals, setLocals)
            if (composer.O || composer.H() != boxHash) {
                n2.w_2.n(boxHash, composer, boxHash, setHash)
            }
            Z.v_2.v(composer, boxModifier, setModifier)
            val boxScope = androidx.compose.foundation.layout.a_2.a
            val game = state
            // Every branch, including the empty one, opens a distinct composer.S key and closes it
            // with composer.p(false). This keeps the group structure balanced whatever the game
            // type.
            if (game is ServerGameModel) {
                composer.S(1263429441)
                ja.i_2.b(game.img, loader, coverModifier, composer, 12582960, 8048)
                composer.p(false)
            } else if (game is LocalGameModel) {
                composer.S(1263829186)
                val imageRes = game.imgRes
                val gameId = game.id
                val errorCallback = onError
                composer.S(462893630)
                var painterResult: Any?
                try {
                    painterResult = t6.z0_2.O(imageRes, 0, composer)
                } catch (e: Throwable) {
                    painterResult = ja.p_2.g(e)
                }
                val isFailure = painterResult is ja.n_2
                val painter: x0.c_2
                if (isFailure) {
                    val error = ja.o_2.a(painterResult)
                    if (error != null) {
                        // onError receives the game id and the thrown error. The cover then falls
                        // back to a flat placeholder colour.
                        errorCallback.invoke(gameId, error)
                    }
                    Palette.colors()
                    val placeholderColor = (ColorPalette.placeholder.value as s0.q_2).a
                    painter = x0.b_2(placeholderColor)
                    composer.p(false)
                } else {
                    var loaded = (if (isFailure) null else painterResult) as x0.c_2?
                    if (loaded == null) {
                        Palette.colors()
                        val placeholderColor = (ColorPalette.placeholder.value as s0.q_2).a
                        loaded = x0.b_2(placeholderColor)
                    }
                    painter = loaded
                    composer.p(false)
                }
                i4.g_2.b(painter, coverModifier, null, null, 0.0f, composer, 48, 120)
                composer.p(false)
            } else {
                composer.S(1264281414)
                composer.p(false)
            }
            composer.S(733520709)
            // Dim every cover that is not ready
            if (game.status !is ReadyStatus) {
                G.n_2.a(
                    androidx.compose.foundation.a_2.c(coverModifier, s0.q_2.b(s0.q_2.b, 0.5f), s0.m.a),
                    composer,
                    0
                )
            }
            composer.p(false)
            val padding = 8f
            // Shared by the lock icon and the loading indicator: a 32 square at the top start,
            // inset 8 from the top and start edges.
            val badgeModifier = boxScope.a(
                androidx.compose.foundation.layout.c_2.e(
                    androidx.compose.foundation.layout.b_2.k(modifier, padding, padding, 0.0f, 0.0f, 12),
                    32f
                ),
                topStart
            )
            val status = game.status
            val isLocked = status is LockedStatus
            val topEnd = l0.c_2.e
            if (isLocked) {
                composer.S(1264898066)
                // A locked game shows either a text pill at the top end or an icon in the
                // top-start badge, never both.
                if ((status as LockedStatus).showsLabel) {
                    composer.S(1264938955)
                    val label = za.a_2.Z(2131952565, composer)
                    val labelColor = Palette.textColor()
                    val labelSize = t6.z0_2.E(15)
                    val labelWeight = Z0.l.h
                    Palette.colors()
                    W.h1_2.b(
                        label,
                        boxScope.a(
                            androidx.compose.foundation.layout.b_2.i(
                                androidx.compose.foundation.a_2.c(
                                    modifier,
                                    s0.q_2.b((ColorPalette.badgeBackground.value as s0.q_2).a, 0.4f),
                                    N.e_2.a(30f)
                                ),
                                14f,
                                4f
                            ),
                            topEnd
                        ),
                        labelColor, labelSize, labelWeight, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131024
                    )
                    composer.p(false)
                } else {
                    composer.S(1265874721)
                    W.B_2.a(
                        t6.z0_2.O(2131231289, 6, composer),
                        za.a_2.Z(2131951889, composer),
                        badgeModifier,
                        Palette.textColor(),
                        composer,
                        0,
                        0
                    )
                    composer.p(false)
                }
                composer.p(false)
            } else if (status is LoadingStatus) {
                composer.S(733585700)
                W.w0_2.a(badgeModifier, Palette.textColor(), 0.0f, 0L, 0, composer, 0)
                composer.p(false)
            } else if (status is NotLoadedStatus) {
                composer.S(1266507958)
                val icon = t6.z0_2.O(2131231130, 6, composer)
                val description = za.a_2.Z(2131951889, composer)
                val iconColor = Palette.textColor()
                W.B_2.a(
                    icon,
                    description,
                    boxScope.a(androidx.compose.foundation.layout.c_2.e(modifier, 40f), topEnd),
                    iconColor,
                    composer,
                    0,
                    0
                )
                composer.p(false)
            } else if (status is ReadyStatus) {
                composer.S(1266924536)
                // A ready game gets the extra top-end image only when showPlaceholder is set.
                if (showPlaceholder) {
                    i4.g_2.b(
                        t6.z0_2.O(2131231141, 6, composer),
                        boxScope.a(androidx.compose.foundation.layout.c_2.e(modifier, 34f), l0.c_2.c),
                        null, null, 0.0f, composer, 48,
                        120
                    )
                }
                composer.p(false)
            } else {
                // Any other status draws no badge.
                composer.S(1267398340)
                composer.p(false)
            }
            composer.p(true)
            // The same 8 used for the badge inset separates the cover from the text row.
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, padding))

            // Title and subtitle row
            val textRowModifier = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.a, 4f, 0.0f, 2)
            val textRowPolicy = G.u_2.a(G.j_2.b, centerVertically, composer, 48)
            val textHash = composer.P
            val textLocals = composer.m()
            val textModifier = l0.q_2.d(composer, textRowModifier)
            val textFactory = K0.j_2.b
            composer.W()
            if (composer.O) {
                composer.l(textFactory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, textRowPolicy, K0.j_2.e)
            Z.v_2.v(composer, textLocals, K0.j_2.d)
            val textSetHash = K0.j_2.f
            if (composer.O || composer.H() != textHash) {
                n2.w_2.n(textHash, composer, textHash, textSetHash)
            }
            Z.v_2.v(composer, textModifier, K0.j_2.c)
            val mode = layoutMode
            // layoutMode 3 uses the compact sizes: title 15 instead of 24, subtitle 11 instead of
            // 14.
            val titleSize = if (mode == 3) t6.z0_2.E(15) else t6.z0_2.E(24)
            val subtitleSize = if (mode == 3) t6.z0_2.E(11) else t6.z0_2.E(14)
            val locale = Locale.ROOT
            // Locale.ROOT keeps uppercasing independent of the device locale, such as Turkish
            // dotted i rules.
            val titleText = title.uppercase(locale)
            val titleColor = Palette.textColor()
            t6.z0_2.j(titleSize)
            // The 0xff00000000 mask keeps the unit-type bits of the packed text size. The line
            // height therefore stays in the same unit as the title size.
            val unitType = titleSize and 0xff00000000L
            // Line height is 1.1 × the title size. For example, 24 gives 26.4, and 15 in
            // layoutMode 3 gives 16.5.
            val titleLineHeight = t6.z0_2.N(unitType, (h1.o_2.c(titleSize) * 1.1).toFloat())
            val textWeight = Z0.l.i
            W.h1_2.b(
                titleText, null, titleColor, titleSize, textWeight, 0L, g1.l(3), titleLineHeight,
                0, false, 0, 0, null, composer, 196608, 0, 129490
            )
            val subtitleText = subtitle.uppercase(locale)
            val subtitleColor = s0.q_2.b(Palette.textColor(), 0.5f)
            t6.z0_2.j(titleSize)
            val subtitleLineHeight = t6.z0_2.N(unitType, (h1.o_2.c(titleSize) * 1.1).toFloat())
            W.h1_2.b(
                subtitleText, null, subtitleColor, subtitleSize, textWeight, 0L, g1.l(3), subtitleLineHeight,
                0, false, 0, 0, null, composer, 196608, 0, 129490
            )
            composer.p(true)
            composer.p(true)
        }
        return ja.C_2.a
    }
}
