package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the home screen: a dark blue-violet backdrop, light controls and white text. */
object AppColors {
    val background = Color(0xFF1C1B4B)
    val backgroundGradientEnd = Color(0xFF3A1C6E)
    val gradientStart = Color(0xFF4B3BB5)
    val gradientEnd = Color(0xFF7B3FC4)
    val sheetGradientStart = Color(0xFF2A2870)
    val sheetGradientEnd = Color(0xFF1C1B4B)
    val buttonBackground = Color(0xFF5A4FD6)
    val buttonText = Color.White
    val icon = Color.White
    val floatingButtonsStart = Color(0xFF3E35A8)
    val floatingButtonsEnd = Color(0xFF6A3AB8)
    val border = Color.White
    val labelBackground = Color(0xFFFFB300)
    val placeholder = Color(0xFF4A4A80)
    val badgeBackground = Color(0xFFE53935)
    val bannerBackground = Color(0xFF2E2C7A)
    val accentColor = Color(0xFFFFC107)
    val textColor = Color.White
    val contentColor = Color.White
    val selectedTabText = Color(0xFF1C1B4B)
    val unselectedTabText = Color.White
    val tabRowBackground = Color(0x33FFFFFF)
    val tabIndicator = Color.White
    val glowColor = Color(0xFFB39DFF)
    val surface = Color.White
    val onSurface = Color(0xFFD0CCFF)

    /** The game's settings bar: a selected item's text and icon, and an item not selected. */
    val activeText: Lazy<Color> = lazy { Color.White }
    val inactiveText: Lazy<Color> = lazy { Color(0x99FFFFFF) }

    /** The game's controls bar. */
    val gameControlsBackground = Color(0xFF1C1B4B)
}

/** Laid over the game while an ad is on screen. */
val scrimColor: Lazy<Color> = lazy { Color(0x99000000) }

val gameColors: AppColors = AppColors

fun appColors(): AppColors = AppColors
