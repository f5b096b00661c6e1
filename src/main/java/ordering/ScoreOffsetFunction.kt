/*
 * Returns the item's a value minus the fixed offset, boxed as Any.
 */
package ordering

import J.y_2

class ScoreOffsetFunction(val offset: Int) : (y_2) -> Any {
    override fun invoke(item: y_2): Any {
        return item.a - offset
    }
}
