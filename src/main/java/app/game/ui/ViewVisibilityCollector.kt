package app.game.ui

import android.view.View
import java.util.Optional
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows one of two views of the bug-report form by a state: kind 8 takes the selected screenshot (an Optional: with
 * one, [first] shows, the remove button, and [second] goes, the picker), kind 9 whether the report is being sent
 * (while it is, [first] shows, the progress, and [second] goes, Send).
 */
class ViewVisibilityCollector(
    private val kind: Int,
    private val first: View,
    private val second: View,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val on = when (kind) {
            8 -> (value as Optional<*>).isPresent
            else -> value as Boolean
        }
        first.visibility = if (on) View.VISIBLE else View.GONE
        second.visibility = if (on) View.GONE else View.VISIBLE
    }
}
