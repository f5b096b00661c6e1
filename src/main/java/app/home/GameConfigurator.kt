package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.zalritro.games2020.R
import settings.SettingsTab

/**
 * The game's settings bar and its items, as the Compose compiler's restart and content lambdas of app/gamedb
 * (HeaderContent, SettingsRowsContent, SettingsContentLambda, ComposeRunnerWrapper kind 0) call them; those
 * decompiled lambdas stay beside this file as recovered.
 */
object GameConfigurator {

    /** One item: its icon over its label; an item that is not selected is drawn dimmed. */
    @Composable
    fun MenuIcon(icon: Painter, label: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier? = null) {
        val color = if (enabled) AppColors.activeText.value else AppColors.inactiveText.value
        Column(
            modifier = (modifier ?: Modifier)
                .clickable(role = Role.Button, onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(icon, contentDescription = null, modifier = Modifier.size(24.dp).alpha(if (enabled) 1f else 0.5f))
            Text(label, color = color, fontSize = 11.sp, textAlign = TextAlign.Center)
        }
    }

    /**
     * The bar: its header (the menu item, HeaderContent) and the favourite, leaderboard, sound and share items
     * (SettingsRowsContent); each item is selected when no tab is chosen or its own tab is. With [alignEnd] the
     * sound item goes to the end of its place. The header's item calls [onMoreClick]; a last item closes the bar.
     */
    @Composable
    fun SettingsBar(
        favorite: Boolean,
        showLeaderboard: Boolean,
        showSound: Boolean,
        soundOn: Boolean,
        alignEnd: Boolean,
        showShare: Boolean,
        selectedTab: SettingsTab?,
        onFavoriteClick: () -> Unit,
        onLeaderboardClick: () -> Unit,
        onSoundClick: () -> Unit,
        onShareClick: () -> Unit,
        onCloseClick: () -> Unit,
        onMoreClick: () -> Unit,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            // Header: the title and the menu item share one string, so the item's label always matches it.
            val title = stringResource(2131952325)
            Text(
                title,
                color = AppColors.activeText.value,
                fontSize = 14.sp,
                lineHeight = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            )
            MenuIcon(painterResource(2131231150), stringResource(2131952325), true, onMoreClick)

            // favorite chooses both the icon and the label, so the two always match.
            MenuIcon(
                painterResource(if (favorite) 2131231140 else 2131231142),
                stringResource(if (favorite) 2131952435 else 2131951744),
                selectedTab == null || selectedTab == SettingsTab.FAVORITE,
                onFavoriteClick,
            )
            if (showLeaderboard) {
                MenuIcon(
                    painterResource(2131231138),
                    stringResource(2131952362),
                    selectedTab == null || selectedTab == SettingsTab.LEADERBOARD,
                    onLeaderboardClick,
                )
            }
            if (showSound) {
                MenuIcon(
                    painterResource(if (soundOn) 2131231162 else 2131231160),
                    stringResource(if (soundOn) 2131951884 else 2131951910),
                    selectedTab == null || selectedTab == SettingsTab.SOUND,
                    onSoundClick,
                    Modifier.wrapContentWidth(if (alignEnd) Alignment.End else Alignment.CenterHorizontally),
                )
            }
            // No SettingsTab matches share, so it is selected only when the tab is null.
            if (showShare) {
                MenuIcon(painterResource(2131231120), stringResource(2131952436), selectedTab == null, onShareClick)
            }
            MenuIcon(painterResource(R.drawable.ic_game_menu_close), stringResource(R.string.game_menu_close), true, onCloseClick)
        }
    }
}
