package app.home

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.common.ActionLambda
import app.result.EmptyResult
import app.result.FailedResult
import app.result.PendingResult
import app.result.ResultState
import app.result.SuccessResult
import app.theme.appColors

/**
 * Result card: icon, title, message and button label all follow status. onRetry is bound to the
 * corner icon and onConfirm to the bottom button.
 */
class MessageCardContent(
    private val status: ResultState,
    private val onRetry: () -> Unit,
    private val onConfirm: () -> Unit
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Z.o_2
        // When the low two change bits equal 2 and x() is true, the whole body is skipped on
        // recomposition.
        if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
            composer.N()
        } else {
            val modifier = l0.m.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.a
            val brush = androidx.fragment.app.b0_2.o(listOf(appColors().gradientStart, appColors().gradientEnd))
            val padding = 20f
            // Outer box with a rounded gradient background
            val cardModifier = androidx.compose.foundation.layout.b_2.i(
                clipToShape(androidx.compose.foundation.a_2.a(fillMaxSize, brush, N.e_2.a(padding), 0.9f), N.e_2.a(padding)),
                14f,
                12f
            )
            val boxMeasurePolicy = G.n_2.d(l0.c_2.a, false)
            val boxKeyHash = composer.P
            val boxLocalMap = composer.m()
            val boxModifier = l0.q_2.d(composer, cardModifier)
            val composeUiNode = K0.j_2.b
            // W() opens the box node; the setters below must follow in this order, and it is
            // closed by one of the two p(true) calls at the end.
            composer.W()
            // O is true while inserting, so a new node is created; otherwise the existing node is
            // reused.
            if (composer.O) {
                composer.l(composeUiNode)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = K0.j_2.e
            Z.v_2.v(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocalMap = K0.j_2.d
            Z.v_2.v(composer, boxLocalMap, setLocalMap)
            val setKeyHash = K0.j_2.f
            // The key hash is written only on insert or when it differs from the stored one.
            if (composer.O || composer.H() != boxKeyHash) {
                n2.w_2.n(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = K0.j_2.c
            Z.v_2.v(composer, boxModifier, setModifier)
            val boxScope = androidx.compose.foundation.layout.a_2.a
            val statusText = status
            // Empty and failed share one icon; pending has none and gets a progress indicator in
            // the column instead.
            val statusIcon: Int? = if (statusText == EmptyResult || statusText is FailedResult) {
                2131230853
            } else if (statusText is SuccessResult) {
                2131230852
            } else if (statusText is PendingResult) {
                null
            } else {
                // Any other ResultState subtype fails here rather than rendering.
                throw NoWhenBranchMatchedException()
            }
            val isSuccess = statusText is SuccessResult
            val titleText: Int? = if (isSuccess) {
                2131952323
            } else if (statusText is PendingResult) {
                2131952417
            } else {
                // Empty and failed results get no title.
                null
            }
            val messageText = if (isSuccess) {
                // Each branch opens and closes its own group with a distinct key, so composition
                // slots stay aligned when status changes.
                composer.S(-1946468941)
                val statusText1 = statusText as SuccessResult
                composer.k(AndroidCompositionLocals_androidKt.a)
                val messageTemplate = (composer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                    .getString(2131951999, statusText1.first, statusText1.second)
                composer.p(false)
                messageTemplate
            } else if (statusText is PendingResult) {
                composer.S(-1946464294)
                val statusText1 = statusText as PendingResult
                composer.k(AndroidCompositionLocals_androidKt.a)
                val messageTemplate = (composer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                    .getString(2131952418, statusText1.first, statusText1.second)
                composer.p(false)
                messageTemplate
            } else {
                composer.S(-1946460495)
                val messageTemplate = za.a_2.Z(2131951748, composer)
                composer.p(false)
                messageTemplate
            }
            val buttonText = if (isSuccess) {
                composer.S(-1946454747)
                val label = za.a_2.Z(2131951889, composer)
                composer.p(false)
                label
            } else if (statusText is PendingResult) {
                composer.S(-1946451581)
                val label = za.a_2.Z(2131951813, composer)
                composer.p(false)
                label
            } else {
                composer.S(-1946449503)
                val label = za.a_2.Z(2131951887, composer)
                composer.p(false)
                label
            }
            // Clickable icon in the top end corner
            val painterResource = t6.z0_2.O(2131231132, 6, composer)
            val contentDescription = za.a_2.Z(2131951837, composer)
            val tint = s0.q_2.d
            composer.S(-1946437330)
            // The remembered retry lambda is reused unless onRetry changed or nothing is stored
            // yet.
            val invalidRetry = composer.g(onRetry)
            var retryHandler = composer.H()
            if (invalidRetry || retryHandler == Z.k_2.a) {
                retryHandler = ActionLambda(4, onRetry)
                composer.d0(retryHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val retryClick = retryHandler as () -> Unit
            composer.p(false)
            W.B_2.a(
                painterResource,
                contentDescription,
                boxScope.a(androidx.compose.foundation.a_2.f(modifier, null, retryClick, 7), l0.c_2.c),
                tint,
                composer,
                3072,
                0
            )
            // Column with header, status icon, title, message and confirm button
            val arrangement = l0.c_2.n
            val padding30 = 30f
            val titleModifier = androidx.compose.foundation.layout.b_2.j(modifier, 0f, padding30, 1)
            val columnMeasurePolicy = G.u_2.a(G.j_2.b, arrangement, composer, 48)
            val columnKeyHash = composer.P
            val columnLocalMap = composer.m()
            val titleModifier1 = l0.q_2.d(composer, titleModifier)
            composer.W()
            if (composer.O) {
                composer.l(composeUiNode)
            } else {
                composer.g0()
            }
            Z.v_2.v(composer, columnMeasurePolicy, setMeasurePolicy)
            Z.v_2.v(composer, columnLocalMap, setLocalMap)
            if (composer.O || composer.H() != columnKeyHash) {
                n2.w_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            Z.v_2.v(composer, titleModifier1, setModifier)
            val headerText = za.a_2.Z(2131951891, composer)
            val headerStyle = t6.z0_2.E(26)
            val fontWeight = Z0.l.h
            W.h1_2.b(headerText, null, tint, headerStyle, fontWeight, 0L, g1.l(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130514)
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, 24f))
            val statusIconModifier = androidx.compose.foundation.layout.c_2.e(modifier, 72f)
            // Both branches use the same 72 size modifier, so the layout keeps its height when
            // status changes.
            if (statusIcon != null) {
                composer.S(-1845663366)
                val statusIconPainter = t6.z0_2.O(statusIcon, 0, composer)
                W.B_2.a(statusIconPainter, null, statusIconModifier, tint, composer, 3504, 0)
                composer.p(false)
            } else {
                composer.S(-1845333154)
                W.w0_2.a(statusIconModifier, tint, 0f, 0L, 0, composer, 54)
                composer.p(false)
            }
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, padding30))
            // This group opens even when the title is skipped, keeping the slot structure fixed.
            composer.S(-59516574)
            if (titleText != null) {
                val resolvedTitle = za.a_2.Z(titleText, composer)
                val titleStyle = t6.z0_2.E(20)
                val titleWeight = Z0.l.e
                W.h1_2.b(resolvedTitle, null, tint, titleStyle, titleWeight, 0L, g1.l(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130514)
                Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, 4f))
            }
            composer.p(false)
            // The message reuses the header's 26 size and weight.
            W.h1_2.b(messageText, null, tint, t6.z0_2.E(26), fontWeight, 0L, g1.l(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130514)
            Y5.b_2.i(composer, androidx.compose.foundation.layout.c_2.b(modifier, 32f))
            val confirmShape = N.e_2.a(padding)
            val defaultColors = W.e_2.a(composer.k(W.o_2.a) as W.m)
            val containerColor = s0.q_2.b(s0.m.d(4286611584L), 0.3f)
            // Only the container color is replaced; the other three default colors are kept.
            val confirmColors = defaultColors.a(containerColor, defaultColors.b, defaultColors.c, defaultColors.d)
            val contentPadding = androidx.compose.foundation.layout.b_2.a(padding, 1)
            val confirmModifier = clipToShape(fillMaxSize, confirmShape)
            val confirmContent = h0.j_2.d(1092665510, LabelContent(buttonText, 1), composer)
            yb.a_2.a(onConfirm, confirmModifier, false, confirmShape, confirmColors, null, contentPadding, confirmContent, composer, 817889280, 356)
            // Closes the column, then the box, in reverse of the order they were opened.
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

}
