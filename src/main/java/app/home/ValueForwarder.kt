package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/**
 * Forwards an Int to target. Kinds other than 0 take the height of a size.
 */
class ValueForwarder(private val target: MutableIntState, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> target.intValue = value as Int
                else -> target.intValue = (value as IntSize).height
        }
    }
}
