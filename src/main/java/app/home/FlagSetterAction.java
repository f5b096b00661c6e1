/*
 * Writes a boolean into a Z.X_2 through setValue: mode 0 stores false and any other mode stores
 * true. Either way invoke returns ja.C_2.a.
 */
package app.home;

public final class FlagSetterAction implements xa.a_2 {
    public final Z.X_2 flag;

    public final int mode;

    public FlagSetterAction(Z.X_2 flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        ja.C_2 result;
        switch (mode) {
            case 0:
                // setValue runs on every call, even when the flag already holds this value.
                this.flag.setValue(false);
                result = ja.C_2.a;
                break;
            default:
                float dimension = GameListScreenKt.dimension;
                this.flag.setValue(true);
                result = ja.C_2.a;
                break;
        }
        return result;
    }
}
