/*
 * Runs one suspending call as a two-step state machine: step 0 is the first run, step 1 is a
 * resume after L.O_2.g has suspended, and any other value throws.
 */
package app.home

/**
 * Scrolls the list to its last item.
 */
class LaunchedSuspendAction(
    @JvmField val pager: L.e_2,
    completion: na.c_2<Any?>?
) : pa.j_2(2, completion),
    xa.e_2<Any?, Any?, Any?> {
    @JvmField
    var step: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: na.c_2<*>): na.c_2<ja.C_2> =
        LaunchedSuspendAction(pager, completion as na.c_2<Any?>) as na.c_2<ja.C_2>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as na.c_2<*>) as LaunchedSuspendAction)
            .invokeSuspend(ja.C_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = oa.a_2.COROUTINE_SUSPENDED
        val currentStep = step
        if (currentStep != 0) {
            if (currentStep != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ja.p_2.v(result)
        } else {
            ja.p_2.v(result)
            val listState = pager
            // Targets the index one below listState.j(), so a j() of 5 gives index 4.
            val lastIndex = listState.j() - 1
            // step is set before the call, so a resume after suspension takes the step-1 path and
            // only checks the result.
            step = 1
            if (L.O_2.g(listState, lastIndex, this) === suspended) {
                return suspended
            }
        }
        return ja.C_2.a
    }
}
