/*
 * Draws the floating action area for each FloatingButtonsType and wires each button to one of the
 * callbacks passed in at construction. renderState uses the BoxScope to build a centring modifier.
 * That modifier and a shared padding go to every button outside Default mode. Default mode instead
 * pairs a share button with a footer whose visibility follows isVisible. Hidden draws nothing.
 */
package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.appColors
import com.zalritro.games2020.R

/**
 * Which button each parameter drives is decided only in renderState, not by its name. For example,
 * emptyContent handles the Edit click, errorContent the StopEdit click, and retryAction both the
 * download button and the downloading banner.
 */
internal class ContentTransitionLambda(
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
        type: FloatingButtonsType,
    ) {
        // The modifier has to be built inside the box's scope because align is only available
        // there. It centres the buttons of the ScrollToTop, Edit, StopEdit and DownloadingAll
        // branches within the enclosing Box.
        val modifier = with(boxScope) { Modifier.align(Alignment.Center) }
        // The start side gets 8 dp against 12 dp on the other three sides, and the same padding is
        // shared by every button that takes the centring modifier.
        val padding = PaddingValues(start = 8.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)

        when (type) {
            // The share button here gets neither the centring modifier nor the shared padding, so
            // it keeps IconLabelButton's own defaults for those.
            FloatingButtonsType.Default -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    IconLabelButton(
                        painterResource(R.drawable.ic_baseline_share_24),
                        stringResource(R.string.root_btn_title_share),
                        loadingContent,
                    )
                    // The footer animates in and out only when isVisible differs between
                    // recompositions. Because isVisible is fixed for each instance, the change has
                    // to come from a newly built instance.
                    AnimatedVisibility(visible = isVisible) {
                        LoadingFooter(noResultsContent)
                    }
                }
            }

            is FloatingButtonsType.ScrollToTop -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    IconLabelButton(
                        painterResource(R.drawable.ic_baseline_arrow_upward_24),
                        stringResource(R.string.root_btn_title_top),
                        defaultContent,
                        modifier,
                        padding,
                    )
                    // The download button appears only while downloading all is offered; the
                    // scroll-to-top button shows in every ScrollToTop mode.
                    if (type.isDownloadAllButtonVisible) {
                        IconLabelButton(
                            painterResource(R.drawable.ic_cloud_download_black_24dp),
                            stringResource(R.string.root_btn_title_download),
                            retryAction,
                            modifier,
                            padding,
                        )
                    }
                }
            }

            // Edit and StopEdit each show a single button with no Column around it.
            FloatingButtonsType.Edit -> {
                IconLabelButton(
                    painterResource(R.drawable.ic_round_edit_24),
                    stringResource(R.string.root_btn_title_edit),
                    emptyContent,
                    modifier,
                    padding,
                )
            }

            FloatingButtonsType.StopEdit -> {
                IconLabelButton(
                    painterResource(R.drawable.ic_baseline_edit_off_24),
                    stringResource(R.string.root_btn_title_edit_stop),
                    errorContent,
                    modifier,
                    padding,
                )
            }

            // Downloading all reuses the download button's action, shown as a banner with a
            // progress icon.
            FloatingButtonsType.DownloadingAll -> {
                Banner(
                    { CircularProgressIndicator(Modifier.size(24.dp), color = appColors().accentColor) },
                    stringResource(R.string.downloading_all_games),
                    retryAction,
                    modifier,
                    padding,
                )
            }

            // Nothing is drawn, so the slot stays empty for as long as this state holds.
            FloatingButtonsType.Hidden -> {
            }
        }
    }
}
