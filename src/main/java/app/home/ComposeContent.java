/*
 * Repeats one of two GameListScreenKt draw calls with its stored action, function and changed
 * value. The constructor that is called fixes mode, and invoke switches on it: mode 0 calls
 * drawPrivacyConsent and mode 1 calls drawSheet.
 */
package app.home;

public final class ComposeContent implements xa.e_2 {
    public final xa.a_2 action;

    public final int changed;

    /**
     * Holds the xa.e_2 given to the mode-0 constructor or the h0.e_2 given to the mode-1
     * constructor. The default branch casts it back to h0.e_2.
     */
    public final xa.e_2 function;

    public final int mode;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Z.o_2 composer = (Z.o_2) composerArg;
        // Both casts run before the switch, so an argument of the wrong type throws
        // ClassCastException in either mode.
        Integer changedFlags = (Integer) changedArg;
        switch (mode) {
            case 0: {
                changedFlags.intValue();
                // Both branches pass Z.v_2.y(changed | 1). drawPrivacyConsent takes the action
                // first, while drawSheet takes the content first.
                int updatedFlags = Z.v_2.y(this.changed | 1);
                GameListScreenKt.drawPrivacyConsent(this.action, this.function, composer, updatedFlags);
                return ja.C_2.a;
            }
            default: {
                changedFlags.intValue();
                int updatedFlags = Z.v_2.y(this.changed | 1);
                GameListScreenKt.drawSheet((h0.e_2) this.function, this.action, composer, updatedFlags);
                return ja.C_2.a;
            }
        }

    }

    public ComposeContent(h0.e_2 content, xa.a_2 action, int changed) {
        this.mode = 1;
        this.function = content;
        this.action = action;
        this.changed = changed;

    }

    public ComposeContent(xa.a_2 action, xa.e_2 function, int changed) {
        this.mode = 0;
        this.action = action;
        this.function = function;
        this.changed = changed;

    }
}
