/*
 * Builds the home screen of game lists: drawGameList reads the view model's and billing's state
 * flows and hands every value and callback down to drawTabsContent, which lays out a pager of game
 * grids with a tab header, a bottom bar and a stack of overlays. Each of the three grids keeps its
 * own scroll state, owned at the top of drawTabsContent so that scroll-to-top, header hiding and
 * header collapsing can all read it. Page changes, the visible range of the all-games grid and
 * completed purchases flow back through effects. The view model can in turn move the pager through
 * selectedItem.
 */
@file:JvmName("GameListScreenKt")

package app.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.billing.PurchaseState
import com.zalritro.games2020.R
import games.GooglePlayAppBanner
import app.download2.DownloadAllGamesDialog
import app.game.ui.ChainedCallback
import app.game.ui.DeferredAction
import app.game.ui.GameCategory
import app.game.ui.GameListViewModel
import app.game.ui.GameTab
import app.game.ui.GameUiModel
import app.paywall.BillingViewModel
import app.paywall.NoAdsContent
import app.theme.gameColors
import app.ui.rememberBackdropState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects the view model's ui state, search query and selected tab, plus billing's pending
 * purchase state, each as Compose state so that any new emission recomposes the screen. Callbacks
 * that belong to the view model are passed as method references, and the rest come straight from
 * the caller.
 */
@Composable
public fun drawGameList(
    viewModel: GameListViewModel,
    billing: BillingViewModel,
    showAds: Boolean,
    onGdprAgeConfirm: (Int, String) -> Unit,
    onDisableAdsForeverClick: () -> Unit,
    onDisableAdsMonthlyClick: () -> Unit,
    onDisableAdsAnnualClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onShareClick: () -> Unit,
    onAchievementsClick: () -> Unit,
    onLeaderboardClick: () -> Unit,
    onGooglePlayAppBannerClick: (Pair<String, String>) -> Unit,
    closeApp: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    val query by viewModel.searchQueryState.collectAsState()
    val billingState by billing.purchasePending.collectAsState()
    // The tab index the view model asks for; drawTabsContent animates the pager to it unless a
    // scroll is already under way.
    val selectedItem by viewModel.selectedItem.collectAsState()

    // The no-ads sheet content is passed as a composable lambda, so NoAdsContent is composed only
    // while the sheet is shown.
    drawTabsContent(
        tabs = state.sections,
        allGames = state.allGames,
        onePlayerGames = state.onePlayerGames,
        favoriteGames = state.favoriteGames,
        favoriteGamesSet = state.favoriteGamesSet,
        gamesInRow = state.gamesInRow,
        showAds = showAds,
        onGdprAgeConfirm = onGdprAgeConfirm,
        isFavoriteGamesEditing = state.isFavoriteGamesEditing,
        isLeaderboardsInitialized = state.isLeaderboardsInitialized,
        searchQuery = query,
        isLoading = state.isLoading,
        isNoAdsScreenAvailable = state.isNoAdsScreenAvailable,
        isNoAdsDialogVisible = state.isNoAdsDialogVisible,
        billingState = billingState,
        downloadAllGamesDialog = state.downloadAllGamesDialog,
        googlePlayAppBanner = state.googlePlayAppBanner,
        isDownloadingOfAllGamesActive = state.isDownloadingOfAllGamesActive,
        onDownloadAllGamesDialogDismissed = viewModel::onDownloadAllGamesDialogDismissed,
        isDownloadAllButtonVisible = state.isDownloadAllButtonVisible,
        onGameClick = viewModel::onGameClick,
        // The banner's package and referrer are recorded on the view model, then the fragment opens the Play listing.
        onGooglePlayAppBannerClick = { banner ->
            DeferredAction(2, ChainedCallback(2, viewModel, onGooglePlayAppBannerClick), banner).invoke()
        },
        onGooglePlayAppBannerDismiss = viewModel::onGooglePlayAppBannerDismiss,
        onPageSelected = viewModel::onPageSelected,
        selectedItem = selectedItem,
        onNoAdsPurchased = viewModel::onNoAdsPurchased,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        onShareClick = onShareClick,
        onNoAdsClick = viewModel::onNoAdsClick,
        onNoAdsDialogDismissed = viewModel::onNoAdsDialogDismissed,
        onAchievementsClick = onAchievementsClick,
        onLeaderboardClick = onLeaderboardClick,
        startEditMode = viewModel::startEditMode,
        stopEditMode = viewModel::stopEditMode,
        onDownloadAllDialogOpenClick = viewModel::onDownloadAllDialogOpenClick,
        onDownloadAllDialogButtonClick = viewModel::onDownloadAllDialogButtonClick,
        onVisibleItemsRangeChanged = { range -> viewModel.onAllGamesVisibilityUpdated(range) },
        closeApp = closeApp,
        onSearchQueryChange = { query -> viewModel.onSearchInputChanged(query) },
        noAdsContent = {
            NoAdsContent(
                billing = billing,
                onDisableAdsForeverClick = onDisableAdsForeverClick,
                onDisableAdsMonthlyClick = onDisableAdsMonthlyClick,
                onDisableAdsAnnualClick = onDisableAdsAnnualClick,
                viewModel = viewModel,
            )
        },
    )
}

/**
 * Holds the screen's UI-only state: the pager, three grid states, header collapse and visibility,
 * and the Play Games menu flag. Effects report changes back through the callbacks, and overlays
 * are layered above the pager.
 */
@Composable
private fun drawTabsContent(
    tabs: ImmutableList<GameTab>,
    allGames: List<GameUiModel>,
    onePlayerGames: List<GameUiModel>,
    favoriteGames: List<GameUiModel>,
    favoriteGamesSet: Set<String>,
    gamesInRow: Int,
    showAds: Boolean,
    onGdprAgeConfirm: (Int, String) -> Unit,
    isFavoriteGamesEditing: Boolean,
    isLeaderboardsInitialized: Boolean,
    searchQuery: String,
    isLoading: Boolean,
    isNoAdsScreenAvailable: Boolean,
    isNoAdsDialogVisible: Boolean,
    billingState: PurchaseState,
    downloadAllGamesDialog: DownloadAllGamesDialog?,
    googlePlayAppBanner: GooglePlayAppBanner?,
    isDownloadingOfAllGamesActive: Boolean,
    onDownloadAllGamesDialogDismissed: () -> Unit,
    isDownloadAllButtonVisible: Boolean,
    onGameClick: (GameUiModel) -> Unit,
    onGooglePlayAppBannerClick: (GooglePlayAppBanner) -> Unit,
    onGooglePlayAppBannerDismiss: () -> Unit,
    onPageSelected: (Int) -> Unit,
    selectedItem: Int,
    onNoAdsPurchased: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onShareClick: () -> Unit,
    onNoAdsClick: () -> Unit,
    onNoAdsDialogDismissed: () -> Unit,
    onAchievementsClick: () -> Unit,
    onLeaderboardClick: () -> Unit,
    startEditMode: () -> Unit,
    stopEditMode: () -> Unit,
    onDownloadAllDialogOpenClick: () -> Unit,
    onDownloadAllDialogButtonClick: () -> Unit,
    onVisibleItemsRangeChanged: (LazyListItemVisibility) -> Unit,
    closeApp: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    noAdsContent: @Composable () -> Unit
) {
    // Grid states are remembered here rather than inside the pages, so scroll positions outlive
    // pages the pager disposes off screen and can be read by the header and bottom bar.
    val scope = rememberCoroutineScope()
    val allGamesGridState = rememberLazyGridState()
    val onePlayerGamesGridState = rememberLazyGridState()
    val favoriteGamesGridState = rememberLazyGridState()

    // The page count is read through a lambda, so a change in tabs.size is picked up without
    // creating a new pager state.
    val pagerState = rememberPagerState { tabs.size }
    // Keyed on the current page, so this runs on first composition and again each time currentPage
    // changes; the view model therefore also hears the initial page.
    LaunchedEffect(pagerState.currentPage) {
        onPageSelected(pagerState.currentPage)
    }
    // The view model can select a tab itself; a scroll under way (a swipe or a tab tap) is left alone.
    LaunchedEffect(selectedItem) {
        if (!pagerState.isScrollInProgress) pagerState.animateScrollToPage(selectedItem)
    }
    // Falls back to ALL_GAMES when the page index has no tab, for example page 0 with an empty tab
    // list.
    val currentTab = tabs.getOrNull(pagerState.currentPage)?.category ?: GameCategory.ALL_GAMES

    // Keyed on currentTab, so the lambda captures the current tab and scrolls only that category's
    // grid back to item 0.
    val scrollToTop: () -> Unit = remember(currentTab) {
        {
            scope.launch {
                when (currentTab) {
                    GameCategory.ALL_GAMES -> allGamesGridState.animateScrollToItem(0)
                    GameCategory.FAVORITES -> favoriteGamesGridState.animateScrollToItem(0)
                    GameCategory.ONE_PLAYER -> onePlayerGamesGridState.animateScrollToItem(0)
                }
            }
        }
    }
    // No keys are needed: scope and pagerState stay the same instances for the life of this
    // composition.
    val onTabClick: (Int) -> Unit = remember {
        { index ->
            scope.launch { pagerState.animateScrollToPage(index) }
        }
    }

    // Restarts for each billing state not equal to the last one. If the first state already
    // reports the purchase, onNoAdsPurchased fires at once, and any later unequal state that still
    // reports it fires it again.
    LaunchedEffect(billingState) {
        if (billingState.isNoAdsPurchased) {
            onNoAdsPurchased()
        }
    }

    // One visibility flag per grid; only the current tab's flag decides whether the header shows.
    val allGamesTabsVisible = rememberCanScroll(allGamesGridState)
    val onePlayerGamesTabsVisible = rememberCanScroll(onePlayerGamesGridState)
    val favoriteGamesTabsVisible = rememberCanScroll(favoriteGamesGridState)

    // Tracks whether the all-games grid has left its initial scroll offset.
    val allGamesInitialScrollOffset = remember(allGamesGridState) {
        // Baseline offset taken at first composition; the grid counts as scrolled only past this
        // value or past item 0.
        mutableIntStateOf(allGamesGridState.firstVisibleItemScrollOffset)
    }
    // Last offset seen, so the flag is recomputed only when the offset actually moves.
    val allGamesLastScrollOffset = remember(allGamesGridState) {
        mutableIntStateOf(allGamesGridState.firstVisibleItemScrollOffset)
    }
    // Holds the last computed answer, which the derived state returns unchanged while the offset
    // stays put.
    val allGamesScrolled = remember(allGamesGridState) { mutableStateOf(false) }
    // Example with baseline 0: offset 40 at index 0 gives true, and back to offset 0 at index 0
    // gives false. Reaching index 3 at offset 0 after an offset of 120 gives true, because the
    // index is past 0. A change of index with an equal offset leaves the flag as it was.
    val isAllGamesScrolled = remember(allGamesGridState) {
        derivedStateOf {
            val offset = allGamesGridState.firstVisibleItemScrollOffset
            if (offset != allGamesLastScrollOffset.intValue) {
                allGamesScrolled.value = allGamesGridState.firstVisibleItemIndex > 0 ||
                    offset > allGamesInitialScrollOffset.intValue
                allGamesLastScrollOffset.intValue = offset
            }
            allGamesScrolled.value
        }
    }
    // Animates the pages' top padding between the collapsed and expanded header sizes. It follows
    // the all-games flag whichever tab is shown.
    val tabsPadding by animateDpAsState(
        if (isAllGamesScrolled.value) CollapsedTabsPadding else ExpandedTabsPadding
    )

    // Range of visible items of the all-games grid, -1 when nothing is visible.
    val visibleItemsRange = remember {
        // Seeded from the grid's layout at first composition; with no visible items, both ends
        // start at -1.
        mutableStateOf(
            LazyListItemVisibility(
                allGamesGridState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1,
                allGamesGridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1,
            )
        )
    }
    LaunchedEffect(allGamesGridState) {
        // collectLatest cancels the pending delay whenever a new item list arrives, so the range
        // is published only once the list has held for 500 ms. A fling that changes it every frame
        // therefore yields one update after it stops.
        snapshotFlow { allGamesGridState.layoutInfo.visibleItemsInfo }
            .collectLatest { items ->
                delay(500L)
                visibleItemsRange.value = LazyListItemVisibility(
                    items.firstOrNull()?.index ?: -1,
                    items.lastOrNull()?.index ?: -1,
                )
            }
    }
    // Keyed on the range value, so the view model is told of the initial range and then once per
    // range not equal to the previous one.
    LaunchedEffect(visibleItemsRange.value) {
        onVisibleItemsRangeChanged(visibleItemsRange.value)
    }

    // Back on any page but the first returns to page 0, and back on page 0 closes the app, so this
    // handler takes every back press.
    BackHandler {
        if (pagerState.currentPage != 0) {
            scope.launch { pagerState.animateScrollToPage(0) }
        } else {
            closeApp()
        }
    }

    // Plain remember, so the menu flag does not survive the composition being recreated.
    var isPlayGamesMenuVisible by remember { mutableStateOf(false) }

    // Later children draw above earlier ones, so the bottom bar and overlays sit over the pager
    // and header.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(gameColors.background, gameColors.backgroundGradientEnd))
            )
            .systemBarsPadding()
    ) {
        // Created once here, so the pages and the bottom bar share one instance.
        val backdropState = rememberBackdropState()
        Box(modifier = Modifier.fillMaxSize()) {
            // While loading, the pager is not composed; the grid states above keep their positions
            // for when it returns.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(64.dp),
                    color = Color.White,
                )
            } else {
                HorizontalPager(state = pagerState) { page ->
                    GameListPage(
                        page = page,
                        tabs = tabs,
                        allGames = allGames,
                        favoriteGamesSet = favoriteGamesSet,
                        gamesInRow = gamesInRow,
                        onGameClick = onGameClick,
                        onPrivacyPolicyClick = onPrivacyPolicyClick,
                        allGamesGridState = allGamesGridState,
                        backdropState = backdropState,
                        onePlayerGames = onePlayerGames,
                        onePlayerGamesGridState = onePlayerGamesGridState,
                        favoriteGames = favoriteGames,
                        favoriteGamesGridState = favoriteGamesGridState,
                        topPadding = tabsPadding,
                    )
                }
            }
            // The header follows the current tab's grid, so switching tabs can show or hide it
            // straight away.
            val areTabsVisible = when (currentTab) {
                GameCategory.ALL_GAMES -> allGamesTabsVisible.value
                GameCategory.FAVORITES -> favoriteGamesTabsVisible.value
                GameCategory.ONE_PLAYER -> onePlayerGamesTabsVisible.value
            }
            // When hidden, the header slides up by its full height.
            AnimatedVisibility(
                visible = areTabsVisible,
                enter = slideInVertically(),
                exit = slideOutVertically(targetOffsetY = { -it }),
                label = "tabs_visibility",
            ) {
                GameTabsHeader(
                    currentTab = currentTab,
                    isCollapsed = isAllGamesScrolled.value,
                    searchQuery = searchQuery,
                    onSearchQueryChange = onSearchQueryChange,
                    tabs = tabs,
                    pagerState = pagerState,
                    onTabClick = onTabClick,
                    isLeaderboardsInitialized = isLeaderboardsInitialized,
                    onPlayGamesClick = { isPlayGamesMenuVisible = true },
                )
            }
        }

        // Any new banner value, null included, slides the whole bottom bar out downward and the
        // new one in from below, each by its full height.
        AnimatedContent(
            targetState = googlePlayAppBanner,
            modifier = Modifier.align(Alignment.BottomCenter),
            transitionSpec = { slideInVertically { it } togetherWith slideOutVertically { it } },
        ) { banner ->
            GameListBottomBar(
                googlePlayAppBanner = banner,
                backdropState = backdropState,
                onGooglePlayAppBannerClick = onGooglePlayAppBannerClick,
                onGooglePlayAppBannerDismiss = onGooglePlayAppBannerDismiss,
                currentTab = currentTab,
                isDownloadingOfAllGamesActive = isDownloadingOfAllGamesActive,
                allGamesGridState = allGamesGridState,
                isDownloadAllButtonVisible = isDownloadAllButtonVisible,
                onePlayerGamesGridState = onePlayerGamesGridState,
                favoriteGames = favoriteGames,
                isFavoriteGamesEditing = isFavoriteGamesEditing,
                isNoAdsScreenAvailable = isNoAdsScreenAvailable,
                onShareClick = onShareClick,
                onNoAdsClick = onNoAdsClick,
                onScrollToTopClick = scrollToTop,
                startEditMode = startEditMode,
                stopEditMode = stopEditMode,
                onDownloadAllDialogOpenClick = onDownloadAllDialogOpenClick,
            )
        }

        // The age consent shows only while showAds is false. Its privacy link opens the page
        // through the context directly, not through onPrivacyPolicyClick.
        if (!showAds) {
            val context = LocalContext.current
            drawPrivacyConsent(
                onPrivacyClick = { context.openPrivacyPolicy() },
                onGdprAgeConfirm = onGdprAgeConfirm,
            )
        }

        // A non-null dialog model both shows the dialog and supplies its content.
        if (downloadAllGamesDialog != null) {
            drawBanner(
                dialog = downloadAllGamesDialog,
                onClick = onDownloadAllDialogButtonClick,
                onClose = onDownloadAllGamesDialogDismissed,
            )
        }

        // The view model owns the sheet's visibility; a dismiss only reports through
        // onNoAdsDialogDismissed.
        if (isNoAdsDialogVisible) {
            drawSheet(
                content = noAdsContent,
                onDismiss = onNoAdsDialogDismissed,
            )
        }

        // Each choice closes the menu first and then runs its action, while a dismiss only closes
        // it.
        if (isPlayGamesMenuVisible) {
            drawDialogButtons(
                onConfirm = {
                    isPlayGamesMenuVisible = false
                    onAchievementsClick()
                },
                onCancel = {
                    isPlayGamesMenuVisible = false
                    onLeaderboardClick()
                },
                onDismiss = { isPlayGamesMenuVisible = false },
            )
        }
    }
}

/**
 * Opens fully expanded, since skipPartiallyExpanded is true, and hands every dismiss request to
 * the caller, which decides when to stop composing the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawSheet(
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = gameColors.background,
    ) {
        content()
    }
}

/**
 * Circular clickable button sized by padding that shows the Play Games icon. The clip comes after
 * the background and before clickable, so the touch area and ripple are bounded by the circle.
 */
@Composable
internal fun drawEmptyState(
    padding: Dp,
    onRetry: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(padding)
            .background(gameColors.buttonBackground, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onRetry),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_play_games),
            contentDescription = stringResource(R.string.leaderboards),
            tint = gameColors.icon,
        )
    }
}

/**
 * Shows the Play Games menu in a fully expanded sheet; onConfirm is wired to the achievements
 * entry and onCancel to the leaderboard entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawDialogButtons(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = gameColors.background,
    ) {
        PlayGamesMenu(
            onAchievementsClick = onConfirm,
            onLeaderboardClick = onCancel,
        )
    }
}

/**
 * Dims the whole screen with 60% black behind a platform dialog holding the download-all content.
 * Both the dialog's dismiss request and its content's dismiss call onClose.
 */
@Composable
private fun drawBanner(
    dialog: DownloadAllGamesDialog,
    onClick: () -> Unit,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
    ) {
        Dialog(onDismissRequest = onClose) {
            DownloadAllGamesDialogContent(
                dialog = dialog,
                onDismiss = onClose,
                onButtonClick = onClick,
            )
        }
    }
}

/**
 * Age and consent dialog that nothing inside dismisses; onConfirm is the only action that reports
 * the user's choice outward.
 */
@Composable
private fun drawPrivacyConsent(
    onPrivacyClick: () -> Unit,
    onGdprAgeConfirm: (Int, String) -> Unit
) {
    // Saved across recreation; an age of 0 means none has been chosen yet, as isConfirmEnabled
    // shows.
    var selectedAge by rememberSaveable { mutableIntStateOf(0) }
    var selectedOption by rememberSaveable { mutableStateOf<PickerOption?>(null) }
    // 101 entries, "0" through "100", built once per composition.
    val ages = remember { (0..100).map { it.toString() } }
    // Example: age 25 with no option gives false, and age 0 with an option also gives false.
    val isConfirmEnabled = selectedAge > 0 && selectedOption != null
    val privacyText = stringResource(R.string.gdpr_privacy_text)
    val privacyLinkText = stringResource(R.string.gdpr_privacy_link)
    // Rebuilt only when either text changes; the result is the privacy text, a space, the styled
    // clickable link and a closing period.
    val annotatedPrivacyText = remember(privacyText, privacyLinkText) {
        buildAnnotatedString {
            append(privacyText)
            append(" ")
            withLink(
                LinkAnnotation.Clickable(
                    tag = "privacy_policy",
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline,
                        )
                    ),
                    linkInteractionListener = { onPrivacyClick() },
                )
            ) {
                append(privacyLinkText)
            }
            append(".")
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
    ) {
        // An empty onDismissRequest plus both dismiss flags turned off keep the dialog open until
        // the caller stops composing it.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            // The confirm handler goes through selectedOption?.let, so with no option chosen a tap
            // does nothing; otherwise the age and the option's label go to the caller.
            GdprAgeDialogContent(
                selectedOption = selectedOption,
                onOptionSelected = { selectedOption = it },
                onConfirm = { selectedOption?.let { option -> onGdprAgeConfirm(selectedAge, option.label) } },
                selectedAge = selectedAge,
                onAgeSelected = { selectedAge = it },
                isConfirmEnabled = isConfirmEnabled,
                privacyText = annotatedPrivacyText,
                ages = ages,
            )
        }
    }
}

// True when the last item of the grid is visible.
private fun isLastPageSelected(gridState: LazyGridState): Boolean {
    // An empty grid has no visible items and gives false; with 20 items and item 19 visible it
    // gives true.
    val lastVisibleItem = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
    return lastVisibleItem != null && lastVisibleItem.index == gridState.layoutInfo.totalItemsCount - 1
}

public val GameListScreenPadding: Dp = 20.dp

// Opens the privacy policy page; a toast tells when no app can show it.
internal fun Context.openPrivacyPolicy() {
    // The address comes from a string resource and is opened with ACTION_VIEW; only
    // ActivityNotFoundException is caught.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.no_app_to_open_link, Toast.LENGTH_SHORT).show()
    }
}

// True while the grid shows its first row, or is idle or being scrolled towards its start with
// its last item not in view.
@Composable
private fun rememberCanScroll(gridState: LazyGridState): State<Boolean> {
    // Both start from the grid's position at first composition, so the first evaluation compares
    // the grid against itself.
    var previousIndex by remember(gridState) { mutableIntStateOf(gridState.firstVisibleItemIndex) }
    var previousScrollOffset by remember(gridState) { mutableIntStateOf(gridState.firstVisibleItemScrollOffset) }
    // After each evaluation the block stores the current index and offset, so every result
    // compares against the position read last time.
    return remember(gridState) {
        derivedStateOf {
            (gridState.firstVisibleItemIndex == 0 || if (previousIndex != gridState.firstVisibleItemIndex) {
                previousIndex > gridState.firstVisibleItemIndex && !isLastPageSelected(gridState)
            } else {
                previousScrollOffset >= gridState.firstVisibleItemScrollOffset && !isLastPageSelected(gridState)
            }).also {
                previousIndex = gridState.firstVisibleItemIndex
                previousScrollOffset = gridState.firstVisibleItemScrollOffset
            }
        }
    }
}
