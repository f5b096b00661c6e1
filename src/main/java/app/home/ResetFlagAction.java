/*
 * Runs the stored action and then sets the Z.X_2 to false. Both switch branches do the same thing,
 * so mode does not change the outcome.
 */
package app.home;

public final class ResetFlagAction implements xa.a_2 {
    public final xa.a_2 action;

    public final Z.X_2 flag;

    public final int mode;

    public ResetFlagAction(xa.a_2 runnable, Z.X_2 flag, int mode) {
        this.mode = mode;
        this.action = runnable;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The action runs first, so if it throws, the flag keeps its old value.
                this.action.invoke();
                this.flag.setValue(false);
                return ja.C_2.a;
            default:
                this.action.invoke();
                this.flag.setValue(false);
                return ja.C_2.a;
        }
    }
}
