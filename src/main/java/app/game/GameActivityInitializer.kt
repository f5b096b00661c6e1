/*
 * By kind, builds either the activity's component (kind 0) or, for any other kind, creation extras
 * whose Hilt callback creates GameViewModel from the activity's intent.
 */
package app.game

import com.zalritro.games2020.presentation.game.GameActivity
import dagger.hilt.android.lifecycle.withCreationCallback

class GameActivityInitializer(private val activity: GameActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 ->
                activity.componentFactory().create(activity)
            else ->
                activity.defaultViewModelCreationExtras
                    .withCreationCallback<GameViewModel.Factory> { factory ->
                        factory.create(activity.intent)
                    }
        }
    }
}
