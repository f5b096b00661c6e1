/*
 * Picks a Material 3 colour scheme from the two flags and draws the content inside MaterialTheme.
 */
package app.scaffold

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The Material theme the app's Compose screens are drawn in. */
object GameScaffold {
    @JvmStatic
    @Composable
    fun show(darkTheme: Boolean, dynamicColor: Boolean, content: @Composable () -> Unit) {
        val colorScheme = when {
            // Wallpaper-based dynamic colours exist only from Android 12 (S). On older devices
            // dynamicColor is ignored and the fixed dark or light scheme is used.
            dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                if (darkTheme) dynamicDarkColorScheme(LocalContext.current) else dynamicLightColorScheme(LocalContext.current)
            darkTheme -> darkColorScheme()
            else -> lightColorScheme()
        }
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}
