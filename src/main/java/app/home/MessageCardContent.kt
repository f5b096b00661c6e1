/*
 * Draws the download-all dialog card from a ResultState, where the status picks the icon or
 * spinner, optional title, message and button label. DownloadAllGamesDialogContent reads the
 * dialog's status, builds a MessageCardContent and renders it at once; the close icon calls the
 * first callback and the button the second. Empty and failed states look the same, while success
 * and pending show text formatted from the result's first and second values.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download2.DownloadAllGamesDialog
import app.result.EmptyResult
import app.result.FailedResult
import app.result.PendingResult
import app.result.ResultState
import app.result.SuccessResult
import app.theme.appColors
import com.zalritro.games2020.R

/**
 * onDismiss is stored as onRetry and so fires from the close icon, while onButtonClick fires from
 * the bottom button; a new instance is built on each recomposition.
 */
@Composable
fun DownloadAllGamesDialogContent(dialog: DownloadAllGamesDialog, onDismiss: () -> Unit, onButtonClick: () -> Unit) =
    MessageCardContent(dialog.status, onDismiss, onButtonClick)()

/**
 * Keeps no state of its own; all output follows from the three constructor values.
 */
class MessageCardContent(
    private val status: ResultState,
    private val onRetry: () -> Unit,
    private val onConfirm: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The same 20 dp serves as corner radius for the card and button and as the button's inner
        // padding.
        val padding = 20.dp
        val statusText = status
        // This when has no else, so adding a ResultState type stops compilation here until it gets
        // an icon; null means the pending spinner.
        val statusIcon: Int? = when (statusText) {
            EmptyResult, is FailedResult -> R.drawable.ic_download_all_offline
            is SuccessResult -> R.drawable.ic_download_all_done
            is PendingResult -> null
        }
        val isSuccess = statusText is SuccessResult
        // Only success and pending have a title; for other states null skips both the title and
        // its spacer.
        val titleText: Int? = if (isSuccess) R.string.download_all_success_title else if (statusText is PendingResult) R.string.download_all_pending_title else null
        val resources = LocalContext.current.resources
        // Success and pending pass first and second as format arguments in that order, so values 3
        // and 10 fill the first and second placeholders; other states use the fixed message.
        val messageText = when (statusText) {
            is SuccessResult -> resources.getString(R.string.download_all_success_message, statusText.first, statusText.second)
            is PendingResult -> resources.getString(R.string.download_all_progress, statusText.first, statusText.second)
            else -> stringResource(R.string.download_all_message)
        }
        // The label maps success, pending and any other state to three different strings, in the
        // same order as the title.
        val buttonText = stringResource(if (isSuccess) R.string.download else if (statusText is PendingResult) R.string.download_all_cancel else R.string.download_all_start)
        // Outer box with a rounded gradient background
        Box(
            Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(appColors().gradientStart, appColors().gradientEnd)), RoundedCornerShape(padding), 0.9f)
                .clip(RoundedCornerShape(padding))
                .padding(14.dp, 12.dp)
        ) {
            // Clickable icon in the top end corner
            Icon(
                painterResource(R.drawable.ic_close_dialog),
                stringResource(R.string.root_btn_title_edit_stop),
                Modifier.align(Alignment.TopEnd).clickable(onClick = onRetry),
                tint = Color.White,
            )
            // Column with header, status icon, title, message and confirm button
            Column(Modifier.padding(top = 30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.download_all_title), color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                // The spinner uses the icon's 72 dp size so the card keeps its height when the
                // state switches between pending and the others.
                if (statusIcon != null) {
                    Icon(painterResource(statusIcon), null, Modifier.size(72.dp), tint = Color.White)
                } else {
                    CircularProgressIndicator(Modifier.size(72.dp), color = Color.White)
                }
                Spacer(Modifier.height(30.dp))
                if (titleText != null) {
                    Text(stringResource(titleText), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(4.dp))
                }
                Text(messageText, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(32.dp))
                // The button container is grey at 30 percent alpha over the gradient.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(padding)),
                    shape = RoundedCornerShape(padding),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF808080).copy(alpha = 0.3f)),
                    contentPadding = PaddingValues(padding),
                ) {
                    LabelContent(buttonText)
                }
            }
        }
    }
}
