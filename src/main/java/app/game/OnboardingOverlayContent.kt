/*
 * Builds the onboarding overlay for one step: a rounded, bordered card near the top holding one
 * centered text, plus a full-screen tap layer. A null step renders nothing, so clearing the step
 * removes both. Tapping anywhere calls updateConfigState(100) on the view model. The title, the
 * step highlight and the description are three styled spans of one annotated string, so they wrap
 * together as a single paragraph.
 */
package app.game

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onboarding.OnboardingStep
import app.theme.AppColors
import com.zalritro.games2020.R

// Content of the onboarding AnimatedContent; the card is aligned inside the enclosing Box
@OptIn(ExperimentalComposeUiApi::class)
fun BoxScope.onboardingOverlayContent(viewModel: GameViewModel): @Composable AnimatedContentScope.(OnboardingStep?) -> Unit =
    { state ->
        if (state != null) {
            // Modifier order matters: the 128 dp top and 32 dp side paddings come before the
            // background and border, so they act as outer margin, and the final 32 dp padding is
            // inner space within the border.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 128.dp)
                        .padding(horizontal = 32.dp)
                        .background(
                            AppColors.overlayBackground,
                            RoundedCornerShape(20),
                        ).border(
                            4.dp,
                            SolidColor(AppColors.overlayBorder),
                            RoundedCornerShape(24),
                        ).padding(32.dp),
            ) {
                // One Text with a 33 sp line height for all the 26 sp spans keeps line spacing
                // even where the spans wrap.
                Text(
                    buildAnnotatedString {
                        // Title
                        withStyle(
                            SpanStyle(
                                fontSize = 26.sp,
                                fontWeight = FontWeight.f,
                            ),
                        ) {
                            append(stringResource(R.string.onboard_intro_title))
                            // Trailing spaces separate the spans; the description comes last and
                            // has none.
                            append(" ")
                        }
                        withStyle(
                            SpanStyle(
                                fontSize = 26.sp,
                                fontWeight = FontWeight.i,
                            ),
                        ) {
                            // This middle span's text comes from the step, so it changes with each
                            // step while the title stays fixed.
                            append(stringResource(state.highlightRes))
                            append(" ")
                        }
                        // Description
                        withStyle(
                            SpanStyle(
                                fontSize = 26.sp,
                                fontWeight = FontWeight.f,
                            ),
                        ) {
                            append(stringResource(state.descriptionRes))
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.d,
                    textAlign = TextAlign.Center,
                    lineHeight = 33.sp,
                )
            }
            // Declared after the card, so inside the Box it sits on top and also takes taps on the
            // card; testTagsAsResourceId exposes the tag as a resource id for UI tests.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .clickable { viewModel.updateConfigState(100) }
                        .semantics { testTagsAsResourceId = true }
                        .testTag("onboarding_clickable_area"),
            )
        }
    }
