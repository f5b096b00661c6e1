/*
 * Holds the arguments of a toggle row and, when the composer invokes it, renders
 * GameConfigurator.ToggleRow with them and returns Empty.INSTANCE.
 */
package app.gamedb;

import functions.ActivityProvider;
import functions.BiCallback;

import lang.Empty;

import runtime.ChangedFlags;
import runtime.UiComposer;

import ui.ViewModifier;

public final class ToggleLambda
    implements BiCallback {

    public final boolean checked;
    public final boolean enabled;
    public final ActivityProvider action;
    public final ViewModifier modifier;
    public final int flags;

    public ToggleLambda(boolean checked, boolean enabled,
                        ActivityProvider action,
                        ViewModifier modifier, int flags) {
        this.checked = checked;
        this.enabled = enabled;
        this.action = action;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;

        // Flags come from the stored flags with bit 1 set before ChangedFlags.update, and the
        // changed argument is not consulted. For example, a stored 6 becomes 7 before the update.
        int updatedFlags = ChangedFlags.update(this.flags | 1);
        ActivityProvider onToggle = this.action;
        ViewModifier rowModifier = this.modifier;

        app.home.GameConfigurator.ToggleRow(this.checked, this.enabled, onToggle, rowModifier, uiComposer, updatedFlags);
        return Empty.INSTANCE;
    }

}
