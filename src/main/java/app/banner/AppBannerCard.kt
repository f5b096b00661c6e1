/*
 * Lays out the card as one rounded row: a 56 dp icon loaded through the given Coil ImageLoader, a
 * text column taking the leftover width, a pill-shaped button label and a close icon. Every color
 * in it comes from appColors().
 */
package app.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors
import coil.ImageLoader
import coil.compose.AsyncImage
import com.zalritro.games2020.R

/** Card of an app promoted on Google Play: icon, title, description and button; tapping it opens the app, X closes it. */
@Composable
fun AppBannerCard(
    title: String,
    description: String,
    iconUrl: String,
    buttonText: String,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is clickable, so a tap anywhere except the close icon runs onClick. The clip
    // comes before the background so the fill follows the 16 dp corners, and the padding comes
    // after clickable so the touch area covers the full card.
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(appColors().bannerBackground)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so screen readers skip it; the placeholder color
        // shows behind it until the image loads, or if loading fails.
        AsyncImage(iconUrl, null, imageLoader, Modifier.size(56.dp).clip(RoundedCornerShape(12.dp)).background(appColors().placeholder))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column only the width left after the icon, spacers, button and
        // close icon, so long text is cut off instead of pushing them out of the row.
        Column(Modifier.weight(1f)) {
            Text(title, color = appColors().textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The description is drawn in the title color at 70% alpha and is limited to two
            // lines.
            Text(description, color = appColors().textColor.copy(alpha = 0.7f), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Spacer(Modifier.width(8.dp))
        // The button is only a styled label with no click handler of its own.
        // RoundedCornerShape(100) means 100 percent, which gives it full pill ends.
        Text(
            buttonText,
            Modifier.clip(RoundedCornerShape(100)).background(appColors().buttonBackground).padding(horizontal = 12.dp, vertical = 6.dp),
            color = appColors().buttonText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
        )
        // The close icon's own clickable takes the tap before the row's does, so closing does not
        // also open the app.
        Icon(Icons.Filled.Close, stringResource(R.string.root_btn_title_edit_stop), Modifier.padding(start = 4.dp).clickable(onClick = onClose), tint = appColors().icon)
    }
}
