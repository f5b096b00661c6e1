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
            val title = stringResource(R.string.game_menu)
            Text(
                title,
                color = AppColors.activeText.value,
                fontSize = 14.sp,
                lineHeight = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            )
            MenuIcon(painterResource(R.drawable.ic_game_menu), stringResource(R.string.game_menu), true, onMoreClick)

            // favorite chooses both the icon and the label, so the two always match.
            MenuIcon(
                painterResource(if (favorite) R.drawable.ic_game_favorite_on else R.drawable.ic_game_favorite_off),
                stringResource(if (favorite) R.string.remove_from_favorites else R.string.add_to_favorites),
                selectedTab == null || selectedTab == SettingsTab.FAVORITE,
                onFavoriteClick,
            )
            if (showLeaderboard) {
                MenuIcon(
                    painterResource(R.drawable.ic_game_leaderboard),
                    stringResource(R.string.game_leaderboard),
                    selectedTab == null || selectedTab == SettingsTab.LEADERBOARD,
                    onLeaderboardClick,
                )
            }
            if (showSound) {
                MenuIcon(
                    painterResource(if (soundOn) R.drawable.ic_game_sound_on else R.drawable.ic_game_sound_off),
                    stringResource(if (soundOn) R.string.sound_off else R.string.sound_on),
                    selectedTab == null || selectedTab == SettingsTab.SOUND,
                    onSoundClick,
                    Modifier.wrapContentWidth(if (alignEnd) Alignment.End else Alignment.CenterHorizontally),
                )
            }
            // No SettingsTab matches share, so it is selected only when the tab is null.
            if (showShare) {
                MenuIcon(painterResource(R.drawable.ic_game_share), stringResource(R.string.share_game), selectedTab == null, onShareClick)
            }
            MenuIcon(painterResource(R.drawable.ic_game_menu_close), stringResource(R.string.game_menu_close), true, onCloseClick)
        }
    }
}
