/*
 * Binds an int to a one-argument Kotlin callback so it can run as a no-argument Function0. Each
 * invoke boxes value, passes it to callback and returns Unit.INSTANCE.
 */
package app.home;

public final class IntegerInvoker implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback;
    public final int value;

    public IntegerInvoker(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final kotlin.Unit invoke() {
        Integer boxedValue = value;
        callback.invoke(boxedValue);
        return kotlin.Unit.INSTANCE;
    }
}
