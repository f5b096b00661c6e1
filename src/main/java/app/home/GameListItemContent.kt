package app.home

import android.util.Log
import androidx.compose.foundation.layout.LayoutWeightElement
import app.game.model.Game
import app.game.LocalGame
import app.game.RemoteGame
import app.status.Failed
import app.status.Idle
import app.status.Loading
import app.status.Ready
import app.theme.AppColors
import app.theme.AppTheme
import app.ui.PersistentVectorUtils
import java.util.Locale

/**
 * Lays out one game entry: a row holding a weighted status/title column, then a separate image box
 * sized from the scope's width.
 */
class GameListItemContent(
    val game: Game,
    val showError: Boolean,
    val title: String,
    val subtitle: String,
    val imageLoader: n4.j_2
) : xa.f_2 {

    /**
     * o is the layout scope, o1 the composer and o2 the change flags. scope.a() supplies the width
     * that drives the title size and the image size.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as G.t_2
        val composer = o1 as Z.o_2
        val flags = (o2 as Number).toInt()
        // When the bits under mask 6 are still clear, they are filled in from composer.g(scope): 4
        // if it returns true, otherwise 2.
        val changedFlags = if ((flags and 6) == 0) flags or (if (composer.g(scope)) 4 else 2) else flags
        // Nothing is emitted only when the bits under mask 0x13 equal 18 and composer.x() is true.
        // For example, flags 18 skips, while flags 19 or 20 recompose.
        if ((changedFlags and 0x13) == 18 && composer.x()) {
            composer.N()
        } else {
            val maxWidth = scope.a()
            // This logs on every composition, not only when the width changes.
            Log.d("GameList", "Available width: " + h1.f_2.b(maxWidth))
            val modifier = l0.m.a
            val rowModifier = androidx.compose.foundation.layout.b_2.k(modifier, 16.0f, 14.0f, 0.0f, 14.0f, 4)
            val rowArrangement = G.V_2.a(G.j_2.a, l0.c_2.j, composer, 0)
            val rowKey = composer.P
            val rowLocals = composer.m()
            val rowAlignmentModifier = l0.q_2.d(composer, rowModifier)
            val nodeFactory = K0.j_2.b
            // Node set-up order: open the node, create it while inserting (composer.O) or reuse it
            // otherwise, then apply the measure policy, locals, key and modifier. Every nested
            // layout below repeats this sequence.
            composer.W()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = K0.j_2.e
            Z.v_2.v(composer, rowArrangement, setMeasurePolicy)
            val setLocals = K0.j_2.d
            Z.v_2.v(composer, rowLocals, setLocals)
            val setCompositeKey = K0.j_2.f
            // The composite key is written only on insert or when the stored slot differs from
            // rowKey.
            if (composer.O || composer.H() != rowKey) {
                n2.w_2.n(rowKey, composer, rowKey, setCompositeKey)
            }
            val setModifier = K0.j_2.c
            Z.v_2.v(composer, rowAlignmentModifier, setModifier)

            if (!(58.0f > 0.0)) {
                H.a_2.a("invalid weight; must be greater than zero")
            }
            // Weights 58 here and 42 on the trailing spacer add up to 100. The column therefore
            // gets 58% of the row's width and 42% stays empty.
            val weightModifier = LayoutWeightElement(a4.t_2.i(58.0f, Float.MAX_VALUE), true)
            val columnArrangement = G.j_2.b
            val columnAlignment = l0.c_2.m
            val verticalArrangement = G.u_2.a(columnArrangement, columnAlignment, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = l0.q_2.d(composer, weightModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, verticalArrangement, setMeasurePolicy)
            Z.v_2.v(composer, columnLocals, setLocals)
            if (composer.O || composer.H() != columnKey) {
                n2.w_2.n(columnKey, composer, columnKey, setCompositeKey)
            }
            Z.v_2.v(composer, columnModifier, setModifier)

            val statusIconModifier = androidx.compose.foundation.layout.c_2.e(modifier, 28f)
            val game = this.game
            val status = game.status()
            // Status indicator for the game's current state
            if (status is Idle) {
                // Each branch opens a group with its own key and closes it with p(false). Start
                // and end calls must stay balanced on every path, including branches that draw
                // nothing.
                composer.S(1281117236)
                // Idle is matched by type so its showLabel can be read. Loading, Ready and Failed
                // are compared by equality.
                if (status.showLabel) {
                    composer.S(1281158125)
                    val loadingText = za.a_2.Z(2131952565, composer)
                    val textColor = AppTheme.contentColor()
                    val textSize = t6.z0_2.E(15)
                    val fontWeight = Z0.l.h
                    AppTheme.colors()
                    W.h1_2.b(
                        loadingText,
                        androidx.compose.foundation.layout.b_2.i(
                            androidx.compose.foundation.a_2.c(
                                modifier,
                                (AppColors.labelBackground.getValue() as s0.q_2).a,
                                N.e_2.a(30)
                            ),
                            14.0f,
                            4
                        ),
                        textColor,
                        textSize,
                        fontWeight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        199680,
                        0,
                        131024
                    )
                    composer.p(false)
                } else {
                    composer.S(1281980493)
                    val downloadIcon = t6.z0_2.O(2131231289, 6, composer)
                    val downloadContentDescription = za.a_2.Z(2131951889, composer)
                    val statusIconTint = AppTheme.contentColor()
                    W.B_2.a(
                        downloadIcon,
                        downloadContentDescription,
                        statusIconModifier,
                        statusIconTint,
                        composer,
                        384,
                        0
                    )
                    composer.p(false)
                }
                composer.p(false)
            } else if (status == Loading) {
                composer.S(-374273512)
                W.w0_2.a(statusIconModifier, AppTheme.contentColor(), 0.0f, 0L, 0, composer, 6)
                composer.p(false)
            } else if (status == Ready) {
                composer.S(1282605019)
                W.B_2.a(
                    t6.z0_2.O(2131231130, 6, composer),
                    za.a_2.Z(2131951889, composer),
                    statusIconModifier,
                    AppTheme.contentColor(),
                    composer,
                    384,
                    0
                )
                composer.p(false)
            } else if (status == Failed) {
                composer.S(1282931201)
                // A Failed status draws the larger 34-size icon only when showError is set.
                // Otherwise the group stays empty.
                if (showError) {
                    val errorIcon = t6.z0_2.O(2131231141, 6, composer)
                    val errorIconModifier = androidx.compose.foundation.layout.c_2.e(modifier, 34f)
                    i4.g_2.b(errorIcon, errorIconModifier, null, null, 0.0f, composer, 432, 120)
                }
                composer.p(false)
            } else {
                // Any other status reserves the 28-size slot with a spacer, so the title does not
                // shift between states.
                composer.S(-374243697)
                PersistentVectorUtils.spacer(composer, statusIconModifier)
                composer.p(false)
            }

            if (!(1.0f > 0.0)) {
                H.a_2.a("invalid weight; must be greater than zero")
            }
            // This weight-1 spacer takes the column's free height, which puts the title block
            // below it.
            PersistentVectorUtils.spacer(composer, LayoutWeightElement(a4.t_2.i(1.0f, Float.MAX_VALUE), true))

            val textModifier = androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, 0.0f, 8f, 0.0f, 11)
            val textArrangement = G.u_2.a(G.j_2.c, columnAlignment, composer, 6)
            val textKey = composer.P
            val textLocals = composer.m()
            val textAlignmentModifier = l0.q_2.d(composer, textModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, textArrangement, setMeasurePolicy)
            Z.v_2.v(composer, textLocals, setLocals)
            if (composer.O || composer.H() != textKey) {
                n2.w_2.n(textKey, composer, textKey, setCompositeKey)
            }
            Z.v_2.v(composer, textAlignmentModifier, setModifier)

            // Narrow widths get a smaller title. For example, 320 gives size 26 and 360 gives size
            // 30.
            val titleFontSize = if (maxWidth <= 325.0f) t6.z0_2.E(26) else t6.z0_2.E(30)
            val locale = Locale.ROOT
            // Locale.ROOT makes the casing independent of the device locale. Rules such as Turkish
            // dotted and dotless i would otherwise change the result.
            val upperTitle = this.title.uppercase(locale)
            val textColor = AppTheme.contentColor()
            t6.z0_2.j(titleFontSize)
            // Line height is the title size times 1, keeping the bits under the mask. It follows
            // whichever size was chosen above.
            val titleLineHeight = t6.z0_2.N(titleFontSize and 0xff00000000L, h1.o_2.c(titleFontSize) * 1)
            val extraBold = Z0.l.i
            W.h1_2.b(
                upperTitle,
                null,
                textColor,
                titleFontSize,
                extraBold,
                0L,
                null,
                titleLineHeight,
                0,
                false,
                0,
                0,
                null,
                composer,
                196608,
                0,
                130002
            )

            // The subtitle uses the content colour at 0.5 alpha and the same extra-bold weight as
            // the title.
            val subtitleFontSize = t6.z0_2.E(14)
            val upperSubtitle = this.subtitle.uppercase(locale)
            W.h1_2.b(
                upperSubtitle,
                null,
                s0.q_2.b(AppTheme.contentColor(), 0.5f),
                subtitleFontSize,
                extraBold,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                196608,
                0,
                131026
            )
            // This closes the text column and then the weighted column. The weight-42 spacer below
            // must sit in the row, after both.
            composer.p(true)
            composer.p(true)

            if (!(42.0f > 0.0)) {
                H.a_2.a("invalid weight; must be greater than zero")
            }
            PersistentVectorUtils.spacer(composer, LayoutWeightElement(a4.t_2.i(42.0f, Float.MAX_VALUE), true))
            // This closes the row. The image box that follows is a sibling of the row, not its
            // child.
            composer.p(true)

            val imageBoxAlignment = l0.c_2.f
            val imageBoxModifier = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.layout.c_2.c,
                0.0f,
                14.0f,
                16.0f,
                14.0f,
                1
            )
            val imageBoxMeasurePolicy = G.n_2.d(imageBoxAlignment, false)
            val imageBoxKey = composer.P
            val imageBoxLocals = composer.m()
            val imageBoxWithConstraintsModifier = l0.q_2.d(composer, imageBoxModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, imageBoxMeasurePolicy, setMeasurePolicy)
            Z.v_2.v(composer, imageBoxLocals, setLocals)
            if (composer.O || composer.H() != imageBoxKey) {
                n2.w_2.n(imageBoxKey, composer, imageBoxKey, setCompositeKey)
            }
            Z.v_2.v(composer, imageBoxWithConstraintsModifier, setModifier)

            // The image side is 35% of the scope width (for example, 400 gives 140), with corners
            // rounded by 20.
            val boxSize = androidx.compose.foundation.layout.c_2.e(modifier, scope.a() * 0.35f)
            val boxWithAlignmentModifier = androidx.compose.foundation.layout.a_2.a.a(
                k6.h_2.g(boxSize, N.e_2.a(20)),
                imageBoxAlignment
            )
            // Remote games load from imageUrl through imageLoader, and local games paint imageRes.
            // Any other game type draws nothing but still opens and closes its group.
            if (game is RemoteGame) {
                composer.S(-1408202228)
                val gameImageLoader = this.imageLoader
                ja.i_2.b(game.imageUrl, gameImageLoader, boxWithAlignmentModifier, composer, 12582960, 8048)
                composer.p(false)
            } else if (game is LocalGame) {
                composer.S(-1407843930)
                val gameImage = t6.z0_2.O(game.imageRes, 0, composer)
                i4.g_2.b(gameImage, boxWithAlignmentModifier, null, null, 0.0f, composer, 48, 120)
                composer.p(false)
            } else {
                composer.S(-1407604207)
                composer.p(false)
            }

            composer.S(370236077)
            // Translucent overlay over the image unless the game is ready or failed
            if (game.status() !is Failed && game.status() !is Ready) {
                G.n_2.a(
                    androidx.compose.foundation.a_2.c(boxWithAlignmentModifier, s0.q_2.b(s0.q_2.b, 0.5f), s0.m.a),
                    composer,
                    0
                )
            }
            composer.p(false)
            // This closes the image box.
            composer.p(true)
        }
        return Unit
    }
}
