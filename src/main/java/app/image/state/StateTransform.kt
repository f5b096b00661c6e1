package app.image.state

import I0.Y_2

/**
 * Shared function objects: [noOp] ignores its argument, [identity] returns the state it is given.
 */
class StateTransform(private val kind: Int) : Function1<Any, Any> {

    public companion object {
        public val noOp: StateTransform = StateTransform(0)

        public val identity: StateTransform = StateTransform(1)
    }

    /**
     * kind 0 casts its argument to Y_2 and returns Unit; any other kind casts to ImageState and
     * returns it unchanged.
     */
    override operator fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val record: Y_2 = value as Y_2
                return Unit
            }
            else -> {
                val result: ImageState = value as ImageState
                return result
            }
        }
    }
}
