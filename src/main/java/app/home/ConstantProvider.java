/*
 * Returns a fixed value, or a newly made one, chosen by kind each time it is invoked with no
 * arguments.
 */
package app.home;

public final class ConstantProvider implements xa.a_2 {
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result = ja.C_2.a;
        // Kinds 0, 3 and 4 return ja.C_2.a. Kind 1 returns a new Z.d0_2(0) on every call, and kind
        // 2 returns Z.v_2.r(null). Kind 5 returns the current time in milliseconds as a boxed
        // Long. Kinds 6 to 9 return fixed fb fields, and any other kind returns fb.g_2.b.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                result = new Z.d0_2(0);
                break;
            case 2:
                return Z.v_2.r(null);
            case 3:
                {
                    // Touches the constant; the value is unused.
                    float spacing = ItemVisibilityKt.spacing;
                    return result;
                }
            case 5:
                result = System.currentTimeMillis();
                // Falls through to return the timestamp.
            case 4:
                return result;
            case 6:
                return fb.D_2.b;
            case 7:
                return fb.w_2.b;
            case 8:
                return fb.t_2.b;
            case 9:
                return fb.A_2.b;
            default:
                return fb.g_2.b;
        }
        return result;
    }
}
