/*
 * Draws the age dialog: a wheel of age labels, two gender tiles, a confirm button and a privacy
 * sentence, all on a rounded gradient card. GdprAgeDialogContent passes its arguments straight
 * into GameListScreenContent and invokes it at once, so the selected option, the selected age and
 * whether confirming is allowed all come from the caller. Every tap or settled scroll goes back
 * out through a callback. NumberPicker keeps its own scroll state and reports a row whenever
 * scrolling stops on a new one.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors
import com.zalritro.games2020.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/** Gender option of the age dialog; label is what is shown and what is sent with the age. */
enum class PickerOption(val label: String) { MALE("♂"), FEMALE("♀") }

/**
 * Arguments are matched by position: onConfirm becomes onGameSelected, selectedAge becomes tabs,
 * privacyText becomes messageStyle, and ages becomes pageItems.
 */
@Composable
fun GdprAgeDialogContent(
    selectedOption: PickerOption?,
    onOptionSelected: (PickerOption) -> Unit,
    onConfirm: () -> Unit,
    selectedAge: Int,
    onAgeSelected: (Int) -> Unit,
    isConfirmEnabled: Boolean,
    privacyText: AnnotatedString,
    ages: List<String>,
) = GameListScreenContent(selectedOption, onOptionSelected, onConfirm, selectedAge, onAgeSelected, isConfirmEnabled, privacyText, ages)()

/** Age picker, gender options, confirm button and the privacy sentence of the age dialog. */
class GameListScreenContent(
    private val selectedTab: PickerOption?,
    private val onOptionSelected: (PickerOption) -> Unit,
    private val onGameSelected: () -> Unit,
    private val tabs: Int,
    private val onAgeSelected: (Int) -> Unit,
    private val enabled: Boolean,
    private val messageStyle: AnnotatedString,
    private val pageItems: List<String>,
) {
    @Composable
    operator fun invoke() {
        val size20 = 20.dp
        // The gradient is drawn at 0.9 alpha, and the clip uses the same 20 dp shape, so children
        // and ripples stay inside the rounded corners.
        Column(
            Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(appColors().gradientStart, appColors().gradientEnd)), RoundedCornerShape(size20), 0.9f)
                .clip(RoundedCornerShape(size20))
                .padding(size20, size20),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.gdpr_age_title), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
            Spacer(Modifier.height(18.dp))
            // tabs is the row the wheel scrolls to and draws as selected, and pageItems supplies
            // the row labels.
            Box(Modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
                // Age 0 ("not chosen") is drawn fainter.
                NumberPicker(pageItems, tabs, onAgeSelected, Modifier.fillMaxWidth(), setOf(0))
            }
            Spacer(Modifier.height(size20))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // Options appear in declaration order, and weight(1f) gives each tile an equal
                // share of the row width.
                for (option in PickerOption.entries) {
                    // Enum entries are singletons, so === matches equality; a null selectedTab
                    // leaves both tiles unselected.
                    val selected = selectedTab === option
                    // Selected options get a brighter background and border
                    // Unselected options use alpha 0.1 for both background and border. A selected
                    // option uses 0.18 for the background and 0.34 for the border.
                    Box(
                        Modifier
                            .weight(1f)
                            .height(76.dp)
                            .background(Color.White.copy(alpha = if (selected) 0.18f else 0.1f), RoundedCornerShape(size20))
                            .border(1.dp, Color.White.copy(alpha = if (selected) 0.34f else 0.1f), RoundedCornerShape(size20))
                            .clickable { onOptionSelected(option) }
                            .padding(12.dp, 12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(option.label, fontSize = 34.sp)
                    }
                }
            }
            Spacer(Modifier.height(size20))
            // While enabled is false, the button ignores taps and uses the fainter disabled
            // colours; a tap calls onGameSelected, which GdprAgeDialogContent fills with
            // onConfirm.
            Button(
                onClick = onGameSelected,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(size20)),
                enabled = enabled,
                shape = RoundedCornerShape(size20),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White.copy(alpha = 0.18f),
                    contentColor = Color.White,
                    disabledContainerColor = Color.White.copy(alpha = 0.1f),
                    disabledContentColor = Color.White.copy(alpha = 0.36f),
                ),
                contentPadding = PaddingValues(18.dp),
            ) {
                Text(stringResource(R.string.gdpr_confirm), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(18.dp))
            // Because messageStyle is an AnnotatedString, any spans it carries take precedence
            // over this base style.
            Text(messageStyle, Modifier.fillMaxWidth(), style = TextStyle(color = Color.White.copy(alpha = 0.68f), fontSize = 12.sp, textAlign = TextAlign.Center))
        }
    }
}

/**
 * Wheel of labels, three rows high, with the selected one in the middle. A tap on a row or a
 * fling that settles on a row selects it; labels in disabled are drawn fainter.
 */
@Composable
fun NumberPicker(items: List<String>, selectedIndex: Int, onItemClicked: (Int) -> Unit, modifier: Modifier, disabled: Set<Int>, itemHeight: Float = 56f) {
    // The list state starts at selectedIndex but is not recreated when that index changes, which
    // is why the effect below does the scrolling.
    val listState = rememberLazyListState(selectedIndex)
    val onClick = rememberUpdatedState(onItemClicked)
    // Scrolls only when no scroll is in progress and the list is not already at the index, so a
    // change from outside does not fight the user's drag.
    LaunchedEffect(selectedIndex) {
        if (!listState.isScrollInProgress && listState.firstVisibleItemIndex != selectedIndex) listState.animateScrollToItem(selectedIndex)
    }
    // Emits the first visible index each time scrolling stops, and distinctUntilChanged keeps a
    // repeated stop on the same row from calling back twice. rememberUpdatedState lets this single
    // long-lived collector always call the latest onItemClicked.
    LaunchedEffect(listState) {
        snapshotFlow { if (listState.isScrollInProgress) null else listState.firstVisibleItemIndex }
            .filterNotNull().distinctUntilChanged().collect { onClick.value(it) }
    }
    // The list is three rows tall, with one row of padding above and below, so the first visible
    // item sits in the middle row. With itemHeight 56, the list is 168 dp tall with 56 dp of
    // padding at the top and bottom.
    LazyColumn(
        modifier.height((itemHeight * 3).dp),
        state = listState,
        contentPadding = PaddingValues(vertical = itemHeight.dp),
        flingBehavior = rememberSnapFlingBehavior(listState),
    ) {
        // Each row gets the shared click state, the labels and the disabled set, so it can draw
        // itself and report taps.
        items(items.size) { index -> GameListItemsContent(itemHeight, selectedIndex, onClick, items, disabled)(this, index) }
    }
}
