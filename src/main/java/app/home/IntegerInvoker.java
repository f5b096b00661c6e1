package app.home;

/**
 * Passes the same bound value, boxed as an Integer, on every call.
 */
public final class IntegerInvoker implements xa.a_2 {
    public final xa.c_2 callback;
    public final int value;

    public IntegerInvoker(xa.c_2 callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Integer boxedValue = value;
        callback.invoke(boxedValue);
        return ja.C_2.a;
    }
}
