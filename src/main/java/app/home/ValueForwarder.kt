package app.home

/**
 * Forwards an Int to target.h. Kinds other than 0 unpack it from a packed size.
 */
class ValueForwarder(private val target: Z.d0_2, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val unit = Unit
        when (kind) {
            0 -> target.h(p1 as Int)
            // Lower 32 bits of the packed size hold the height
            else -> target.h(((p1 as I0.t_2).k() and 0xffffffffL).toInt())
        }
        return unit
    }
}
