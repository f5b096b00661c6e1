/*
 * Forwards a two-argument call to settings.SettingsKt.SwitchSetting with the stored title, checked
 * flag, change callback and modifier.
 */
package app.home;

public final class SettingsRow implements xa.e_2 {
    public final String title;
    public final boolean checked;
    public final xa.c_2 onCheckedChange;
    public final l0.p_2 modifier;

    public SettingsRow(String title, boolean checked, xa.c_2 onCheckedChange, l0.p_2 modifier, int changed) {
        this.title = title;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Z.o_2 composer = (Z.o_2) obj;
        // The flags come from Z.v_2.y over a fixed constant, so they are the same on every call.
        // The second call argument is ignored.
        int flags = Z.v_2.y(3073);
        xa.c_2 onCheckedChange = this.onCheckedChange;
        l0.p_2 modifier = this.modifier;
        settings.SettingsKt.SwitchSetting(title, checked, onCheckedChange, modifier, composer, flags);
        return ja.C_2.a;
    }
}
