/*
 * Wraps another action behind ActivityProvider; invoking it runs the wrapped action once and
 * returns Empty.INSTANCE.
 */
package app.gamedb;

import functions.ActivityProvider;

import lang.Empty;

public final class RepeatingAction
    implements ActivityProvider {

    public final int repeatType;
    public final ActivityProvider action;

    public RepeatingAction(int repeatType, ActivityProvider action) {
        this.repeatType = repeatType;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every case, default included, does the same thing, so the outcome does not depend on
        // repeatType. A null action throws NullPointerException here.
        switch (repeatType) {
            case 0: {
                action.invoke();
                return Empty.INSTANCE;
            }
            case 1: {
                action.invoke();
                return Empty.INSTANCE;
            }
            case 2: {
                action.invoke();
                return Empty.INSTANCE;
            }
            case 3: {
                action.invoke();
                return Empty.INSTANCE;
            }
            case 4: {
                action.invoke();
                return Empty.INSTANCE;
            }
            default: {
                action.invoke();
                return Empty.INSTANCE;
            }
        }
    }

}
