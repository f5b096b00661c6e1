package app.home;

public final class ValueChangeAction implements xa.a_2 {
    public final Z.X_2 callbackState;

    public final int from;

    public final int to;

    public ValueChangeAction(int from, int to, Z.X_2 callbackState) {
        this.from = from;
        this.to = to;
        this.callbackState = callbackState;
    }

    @Override
    public final Object invoke() {
        int target = this.to;
        // The callback gets from only when from and to differ. With from 2 and to 2 nothing is
        // called.
        if (this.from != target) {
            ((xa.c_2) this.callbackState.getValue()).invoke(this.from);
        }
        return ja.C_2.a;
    }
}
