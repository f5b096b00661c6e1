/*
 * Emits the enabled flag given at construction into the view model's _isLoading flow.
 */
package app.game

internal class ShowFlagEmitter(
    private val viewModel: GameViewModel,
    private val enabled: Boolean,
) {
    suspend fun invoke() {
        viewModel._isLoading.emit(enabled)
    }
}
