/*
 * A single shared stateless instance. Unless the low two bits of the second argument are 2 and
 * composer.x() is true, it fetches a title through za.a_2.Z with a fixed id and passes it with the
 * text color to W.h1_2.b.
 */
package app.home;

public final class TitleContent implements xa.e_2 {
    public static final TitleContent instance = new TitleContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            String title = za.a_2.Z(2131952461, composer);
            theme.AppTheme.load();
            W.h1_2.b(title, null, ((s0.q_2) theme.AppColors.textColor.getValue()).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131066);
        }
        return ja.C_2.a;
    }
}
