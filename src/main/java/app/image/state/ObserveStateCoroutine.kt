package app.image.state

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.mapLatest

/**
 * Loads the painter's request each time it changes and passes every resulting state to the painter.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ObserveStateCoroutine(private val painter: ImagePainter) {

    /**
     * mapLatest cancels an unfinished load when the request changes, so only the newest request's
     * state reaches the painter.
     */
    suspend operator fun invoke() = snapshotFlow { painter.request }
        .mapLatest(ImageRequestCoroutine(painter))
        .collect(StateEmitter(0, painter))
}
