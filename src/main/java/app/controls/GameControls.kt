package app.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.GameConfigurator
import app.theme.AppColors
import com.zalritro.games2020.R

/**
 * The game's controls, a bar over the game: back, the menu (which opens the settings bar: like, leaderboard and
 * sound), next game (when the remote flag and the screen allow it) and bug report (when shown). While an ad is
 * over the game ([adView] set) the bar is not drawn. [isDebug] is passed by the screen; what it changed here was
 * lost.
 */
@Composable
fun GameControls(
    isLiked: Boolean,
    isAudioEnabled: Boolean,
    isBugReportVisible: Boolean,
    isNextGameVisible: Boolean,
    isDebug: Boolean,
    showNextGameButton: Boolean,
    adView: Any?,
    onBackPress: () -> Unit,
    onLikeClick: () -> Unit,
    onBugReportClick: () -> Unit,
    onAudioClick: () -> Unit,
    onNextGameClick: () -> Unit,
    onLeaderboardClick: () -> Unit,
) {
    if (adView != null) return
    var menuOpen by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.gameControlsBackground)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        GameConfigurator.MenuIcon(painterResource(R.drawable.ic_game_back), stringResource(R.string.game_back), true, onBackPress)
        if (menuOpen) {
            GameConfigurator.SettingsBar(
                favorite = isLiked,
                showLeaderboard = true,
                showSound = true,
                soundOn = isAudioEnabled,
                alignEnd = false,
                showShare = false,
                selectedTab = null,
                onFavoriteClick = onLikeClick,
                onLeaderboardClick = onLeaderboardClick,
                onSoundClick = onAudioClick,
                onShareClick = {},
                onCloseClick = { menuOpen = false },
                onMoreClick = { menuOpen = false },
            )
        } else {
            GameConfigurator.MenuIcon(painterResource(R.drawable.ic_game_menu), stringResource(R.string.game_menu), true, { menuOpen = true })
        }
        if (isNextGameVisible && showNextGameButton) {
            GameConfigurator.MenuIcon(painterResource(R.drawable.ic_game_next), stringResource(R.string.next_game), true, onNextGameClick)
        }
        if (isBugReportVisible) {
            GameConfigurator.MenuIcon(painterResource(R.drawable.ic_game_bug_report), stringResource(R.string.report_bug), true, onBugReportClick)
        }
    }
}
