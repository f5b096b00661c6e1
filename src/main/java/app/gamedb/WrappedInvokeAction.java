/*
 * Wraps an action so it can be passed as an ActivityProvider; invoking it runs the wrapped action
 * once and returns Empty.INSTANCE.
 */
package app.gamedb;

import functions.ActivityProvider;

import lang.Empty;

public final class WrappedInvokeAction
    implements ActivityProvider {

    public final int kind;
    public final ActivityProvider action;

    public WrappedInvokeAction(int kind, ActivityProvider action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // All three branches are identical, so kind does not change the outcome.
        switch (kind) {
            case 0: {
                action.invoke();
                return Empty.INSTANCE;
            }
            case 1: {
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
