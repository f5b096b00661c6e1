package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.GameComposables

private class ContentTransitionLambda(
    private val emptyContent: () -> Unit,
    private val errorContent: () -> Unit,
    private val retryAction: () -> Unit,
    private val loadingContent: () -> Unit,
    private val isVisible: Boolean,
    private val noResultsContent: () -> Unit,
    private val defaultContent: () -> Unit,
) {
    @Composable
    fun renderState(
        boxScope: BoxScope,
        scope: AnimatedContentScope,
        type: UiState,
    ) {
        // Centres each button in the enclosing Box. The Loading branch does not pass it, so that
        // column keeps its default placement.
        val modifier = with(boxScope) { Modifier.align(Alignment.Center) }
        // The start inset is 8 dp, against 12 dp on the other three sides.
        val padding = PaddingValues(start = 8.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)

        when (type) {
            is UiState.Loading -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    GameComposables.IconLabelButton(
                        painterResource(2131231157),
                        stringResource(2131952473),
                        loadingContent,
                    )
                    // The footer animates in and out with isVisible while the loading button above
                    // it stays shown.
                    AnimatedVisibility(visible = isVisible) {
                        LoadingFooter(noResultsContent)
                    }
                }
            }

            is UiState.Error -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    GameComposables.IconLabelButton(
                        painterResource(2131231113),
                        stringResource(2131952458),
                        defaultContent,
                        modifier,
                        padding,
                    )
                    // The retry button appears only for retryable errors. The first button shows
                    // for every error.
                    if (type.retryable) {
                        GameComposables.IconLabelButton(
                            painterResource(2131231117),
                            stringResource(2131951890),
                            retryAction,
                            modifier,
                            padding,
                        )
                    }
                }
            }

            UiState.Empty -> {
                GameComposables.IconLabelButton(
                    painterResource(2131231136),
                    stringResource(2131951907),
                    emptyContent,
                    modifier,
                    padding,
                )
            }

            UiState.NoResults -> {
                GameComposables.IconLabelButton(
                    painterResource(2131231133),
                    stringResource(2131951837),
                    errorContent,
                    modifier,
                    padding,
                )
            }

            // Offline reuses the same retryAction as a retryable error, but shows it as a banner
            // instead of a button.
            UiState.Offline -> {
                GameComposables.Banner(
                    BannerContent.icon,
                    stringResource(2131951896),
                    retryAction,
                    modifier,
                    padding,
                )
            }

            // Draws nothing, leaving the box empty.
            UiState.Default -> {
            }
        }
    }
}
