/*
 * Stores the full state and callbacks of a settings bar and, each time the composer calls it,
 * forwards them unchanged to GameConfigurator.SettingsBar. The six booleans choose which controls
 * appear and how, and selectedTab marks the active tab. The six ActivityProvider fields are click
 * handlers passed straight through.
 */
package app.gamedb;

import functions.ActivityProvider;
import functions.BiCallback;

import lang.Empty;

import runtime.ChangedFlags;
import runtime.UiComposer;

import settings.SettingsTab;

public final class SettingsContentLambda
    implements BiCallback {

    public final boolean favorite;
    public final boolean showLeaderboard;
    public final boolean showSound;
    public final boolean soundOn;
    public final boolean alignEnd;
    public final boolean showShare;
    public final SettingsTab selectedTab;
    public final ActivityProvider onFavoriteClick;
    public final ActivityProvider onLeaderboardClick;
    public final ActivityProvider onSoundClick;
    public final ActivityProvider onShareClick;
    public final ActivityProvider onCloseClick;
    public final ActivityProvider onMoreClick;

    /**
     * Only the thirteen values before the final int are stored; the flags that invoke passes are
     * derived separately.
     */
    public SettingsContentLambda(boolean favorite, boolean showLeaderboard, boolean showSound,
                                 boolean soundOn, boolean alignEnd, boolean showShare,
                                 SettingsTab selectedTab,
                                 ActivityProvider onFavoriteClick,
                                 ActivityProvider onLeaderboardClick,
                                 ActivityProvider onSoundClick,
                                 ActivityProvider onShareClick,
                                 ActivityProvider onCloseClick,
                                 ActivityProvider onMoreClick,
                                 int defaults) {
        this.favorite = favorite;
        this.showLeaderboard = showLeaderboard;
        this.showSound = showSound;
        this.soundOn = soundOn;
        this.alignEnd = alignEnd;
        this.showShare = showShare;
        this.selectedTab = selectedTab;
        this.onFavoriteClick = onFavoriteClick;
        this.onLeaderboardClick = onLeaderboardClick;
        this.onSoundClick = onSoundClick;
        this.onShareClick = onShareClick;
        this.onCloseClick = onCloseClick;
        this.onMoreClick = onMoreClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;

        // Flags always come from ChangedFlags.update(1), whatever changed or the stored fields
        // hold, so every call passes the same value.
        int updatedFlags = ChangedFlags.update(1);
        ActivityProvider closeAction = this.onCloseClick;
        ActivityProvider moreAction = this.onMoreClick;

        // SettingsBar takes its arguments in this order: the six booleans, the tab, the favourite,
        // leaderboard, sound, share, close and more handlers, then the composer and the flags.
        // Reordering fields here must keep these positions.
        app.home.GameConfigurator.SettingsBar(this.favorite, this.showLeaderboard, this.showSound, this.soundOn,
            this.alignEnd, this.showShare, this.selectedTab, this.onFavoriteClick, this.onLeaderboardClick, this.onSoundClick,
            this.onShareClick, closeAction, moreAction, uiComposer, updatedFlags);
        return Empty.INSTANCE;
    }
}
