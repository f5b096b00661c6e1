/*
 * Wraps onCall as a one-argument function: kind 0 expects a SwipeToDismissBoxValue, runs onCall
 * unless it is Settled and returns true; other kinds always run onCall and return Unit.
 */
package app.game.ui

import androidx.compose.material3.SwipeToDismissBoxValue

// kind 0: проверка смены состояния свайпа, иначе: обработчик завершения с ошибкой
class ActionCallback(
    private val kind: Int,
    private val onCall: () -> Unit,
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                if (value as SwipeToDismissBoxValue != SwipeToDismissBoxValue.Settled) {
                    onCall()
                }
                true
            }
            else -> {
                onCall()
                Unit
            }
        }
    }
}
