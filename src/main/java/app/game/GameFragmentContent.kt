/*
 * Supplies the game fragment's composable content, with the index choosing the layer: a nonzero
 * index renders GameScaffold around a nested instance with index 0, and index 0 draws the game
 * screen from the fragment's view model, logger, key provider, audio helpers and analytics.
 */
package app.game

import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.Composer
import com.zalritro.games2020.presentation.game.GameFragment

class GameFragmentContent(private val fragment: GameFragment, private val index: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // When the low two bits of changed are 2 and the composer is skipping, nothing
                // this group reads has changed, so it is skipped instead of redrawn.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ja.p_2.a(
                        fragment.viewModel,
                        fragment.logger,
                        fragment.keyProvider,
                        fragment.jsAudioManager,
                        fragment.requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager,
                        fragment.analytics,
                        composer,
                        0
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    GameScaffold.render(false, false, h0.j_2.d(-1355782257, GameFragmentContent(fragment, 0), composer), composer, 384)
                }
            }
        }
    }
}
