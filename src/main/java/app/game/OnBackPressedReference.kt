/*
 * A back press resumes the game list in a coroutine launched in the view model's scope.
 */
package app.game

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnBackPressedReference(private val viewModel: GameViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { gameListResume(viewModel) }
    }
}
