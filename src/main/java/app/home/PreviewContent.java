/*
 * Two shared instances choose between loadingContent and emptyContent by kind. Each casts the
 * first argument to Z.o_2 and the second to a Number whose int value is tested bitwise.
 */
package app.home;

public final class PreviewContent implements xa.e_2 {
    public static final PreviewContent standardInstance = new PreviewContent(0);
    public static final PreviewContent alternateInstance = new PreviewContent(1);
    public final int kind;

    public PreviewContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return loadingContent((Z.o_2) obj, ((Number) obj2).intValue());
            default:
                return emptyContent((Z.o_2) obj, ((Number) obj2).intValue());
        }
    }

    private static ja.C_2 loadingContent(Z.o_2 composer, int changed) {
        // Only the low two bits are tested. A changed of 6 gives 6 & 3 = 2, so it takes
        // composer.N() when composer.x() is true. A changed of 3 gives 3 and goes to the W.w0_2.a
        // call with the accent color.
        if ((changed & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            l0.p_2 modifier = androidx.compose.foundation.layout.c_2.e(l0.m.a, 24);
            theme.AppTheme.load();
            W.w0_2.a(modifier, ((s0.q_2) theme.AppColors.accentColor.getValue()).a, 0.0F, 0L, 0, composer, 6);
        }
        return ja.C_2.a;
    }

    private static ja.C_2 emptyContent(Z.o_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.x()) {
            composer.N();
        }
        return ja.C_2.a;
    }
}
