/*
 * Adapts one of two composable calls to the two-argument callback interface, so that a stored set
 * of arguments can be replayed each time the composer invokes it. The constructor decides which
 * call runs. The icon constructor sets wrapperType 0 and renders GameConfigurator.MenuIcon, while
 * the game-model constructor sets 1 and renders GameListContent2.TextItem. The shared Object
 * fields hold different types depending on the constructor, and invoke casts them back to match.
 */
package app.gamedb;

import app.game.ui.GameUiModel;

import app.home.GameListContent2;

import app.revisions.RevisionEntry;

import functions.ActivityProvider;
import functions.BiCallback;

import lang.Empty;

import painting.IconPainter;

import runtime.ChangedFlags;
import runtime.UiComposer;

import ui.ViewModifier;

public final class ComposeRunnerWrapper
    implements BiCallback {

    public final int wrapperType;

    /**
     * target, data and callback take their types from wrapperType. Type 0 stores icon, label and
     * modifier, and type 1 stores model, revision entry and content callback. A mismatched cast in
     * invoke would throw ClassCastException.
     */
    public final Object target;
    public final Object data;
    public final boolean enabled;
    public final ActivityProvider onClick;
    public final Object callback;
    public final int flags;
    public final int changedFlags;

    public ComposeRunnerWrapper(IconPainter icon, String label,
                                boolean enabled, ActivityProvider onClick,
                                ViewModifier modifier, int flags, int changedFlags) {
        this.wrapperType = 0;

        this.target = icon;
        this.data = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.callback = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    public ComposeRunnerWrapper(GameUiModel model, boolean enabled,
                                int flags, RevisionEntry entry,
                                BiCallback content,
                                ActivityProvider onClick, int changedFlags) {
        this.wrapperType = 1;

        this.target = model;
        this.enabled = enabled;
        this.flags = flags;
        this.data = entry;
        this.callback = content;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;

        // Recomposition flags come from the stored fields, not from the changed argument.
        switch (wrapperType) {
            case 0: {
                // Type 0 ORs 1 into flags before ChangedFlags.update and passes changedFlags
                // unchanged as the last argument; for example, flags 4 becomes 5 before the
                // update.
                int updatedFlags = ChangedFlags.update(this.flags | 1);
                ViewModifier modifier = (ViewModifier)this.callback;
                int defaults = this.changedFlags;

                app.home.GameConfigurator.MenuIcon((IconPainter)this.target,
                    (String)this.data, this.enabled,
                    this.onClick, modifier, uiComposer, updatedFlags, defaults);
                return Empty.INSTANCE;
            }
            default: {
                // Type 1 swaps the roles: changedFlags is the value ORed with 1 and updated, while
                // flags goes to TextItem as a plain argument.
                int updatedFlags = ChangedFlags.update(this.changedFlags | 1);
                BiCallback content = (BiCallback)this.callback;
                ActivityProvider action = this.onClick;

                GameListContent2
                    .TextItem((GameUiModel)this.target,
                        this.enabled, this.flags,
                        (RevisionEntry)this.data, content, action, uiComposer, updatedFlags);
                return Empty.INSTANCE;
            }
        }
    }

}
