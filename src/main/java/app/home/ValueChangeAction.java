/*
 * Calls the Function1 currently held by the State with from, but only when from and to differ.
 * When they are equal, invoke does nothing except return Unit.
 */
package app.home;

public final class ValueChangeAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.State<kotlin.jvm.functions.Function1<Integer, kotlin.Unit>> callbackState;

    public final int from;

    public final int to;

    public ValueChangeAction(int from, int to, androidx.compose.runtime.State<kotlin.jvm.functions.Function1<Integer, kotlin.Unit>> callbackState) {
        this.from = from;
        this.to = to;
        this.callbackState = callbackState;
    }

    @Override
    public final kotlin.Unit invoke() {
        int target = this.to;
        if (this.from != target) {
            // The callback is read from the State at call time, not at construction, so it uses
            // whichever Function1 the State holds then. Example: from 2 and to 5 calls it with 2.
            this.callbackState.getValue().invoke(this.from);
        }
        return kotlin.Unit.INSTANCE;
    }
}
