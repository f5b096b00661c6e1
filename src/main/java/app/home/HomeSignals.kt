package app.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.common.emitAsync
import app.gamestate.PlayableState
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The built form of app/home/HomeSignalCollector.kt (out of the build: its kind 2 is Play Core's review request
 * decompiled): kind 0, the GDPR grant, which may open the download-all dialog once. The value must be Unit.
 */
class HomeSignalCollector(
    val fragment: HomeFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val signal = value as Unit
                Log.d("HomeFragment", "GDPR Granted signal, calling GDPR screen closed")
                val viewModel = fragment.bannerViewModel
                val preferences = viewModel.preferences
                if (!preferences.getBoolean("download_all_dialog_shown", false)) {
                    val games = viewModel.gamesRepository.games.value
                    // The download-all dialog is offered only while some game is not downloaded yet
                    if (games.any { it.gameState !is PlayableState }) {
                        // Both checks must hold, and a missing remote flag counts as false.
                        if (viewModel.isOnline() &&
                            preferences.getBoolean("show_popup_download_all", false)
                        ) {
                            viewModel.showDownloadAllDialog.emitAsync(true, viewModel.viewModelScope)
                            // The flag is set only after the dialog is emitted. If downloads are
                            // unavailable or the remote flag is off, a later signal tries again.
                            preferences.putBoolean("download_all_dialog_shown", true)
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("HomeSignalCollector kind $kind is not built")
        }
    }
}
