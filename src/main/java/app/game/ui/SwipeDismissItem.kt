/*
 * Renders a banner row with a cropped 56 dp icon, a weighted column holding a one-line title and
 * description, and a pill-shaped button label on the right. The row draws its rounded background,
 * then takes clicks, then adds inner padding, so the whole padded area including the label answers
 * the single onClick. The label has no click handler of its own.
 */
package app.game.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.theme.BannerBackground
import app.ui.theme.BannerButton
import app.ui.theme.BannerDescription

// Элемент списка с возможностью свайпа
@Composable
fun SwipeDismissItem(
    modifier: Modifier,
    onClick: () -> Unit,
    buttonText: String,
    title: String,
    description: String,
) {
    // Keyed on onClick, this keeps one wrapper instance while onClick stays the same and builds a
    // new one when it changes.
    val onItemClick = remember(onClick) { { onClick() } }

    // Because clickable comes before padding, taps on the padding count too; the background is
    // drawn first with 20 dp rounded corners.
    Row(
        modifier = modifier
            .background(BannerBackground, RoundedCornerShape(20.dp))
            .clickable(onClick = onItemClick)
            .padding(horizontal = 10.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Иконка
        Image(
            painter = painterResource(R.drawable.app_banner_icon),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            contentScale = ContentScale.Crop
        )

        // Fixed 8 dp gap between the icon and the text column.
        Spacer(Modifier.width(8.dp))

        // weight(1f) gives the texts whatever width the icon and label leave, so long text is cut
        // with an ellipsis instead of pushing the label off the row.
        Column(modifier = Modifier.weight(1f)) {
            // The title stays on one line and ends in an ellipsis when it is too long.
            Text(
                text = title,
                color = Color.Gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The description uses the same one-line ellipsis rule in a smaller size and the
            // banner description colour.
            Text(
                text = description,
                color = BannerDescription,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Кнопка справа
        Text(
            text = buttonText,
            modifier = Modifier
                .background(BannerButton, RoundedCornerShape(20.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.Gray,
            fontSize = 16.sp,
            maxLines = 1
        )
    }
}
