/*
 * Composes up to four settings menu icons (favourite, leaderboard, sound and share), each with its
 * own click handler, and marks from sortOrder which of them are selected. The favourite icon
 * always appears. Leaderboard, sound and share appear only when their show flags are set. A null
 * sortOrder marks every shown icon selected; otherwise only the icon whose tab matches is
 * selected. Drawing is skipped when the composer reports nothing to redraw.
 */
package app.gamedb;

import functions.ActivityProvider;
import functions.BiCallback;

import lang.Empty;

import painting.IconPainter;

import res.Strings;

import runtime.UiComposer;

import settings.SettingsTab;

import ui.EmptyModifier;
import ui.Placement;
import ui.ViewModifier;

import util.CursorUtil;

public final class SettingsRowsContent
    implements BiCallback {

    public final boolean favoriteFlag;
    public final boolean showLeaderboard;
    public final boolean showSound;
    public final boolean soundFlag;
    public final boolean showFavorite;
    public final boolean showShare;
    public final SettingsTab sortOrder;
    public final ActivityProvider onFavoriteClick;
    public final ActivityProvider onLeaderboardClick;
    public final ActivityProvider onSoundClick;
    public final ActivityProvider onShareClick;

    public SettingsRowsContent(boolean favoriteFlag, SettingsTab sortOrder,
                               ActivityProvider onFavoriteClick,
                               boolean showLeaderboard, ActivityProvider onLeaderboardClick,
                               boolean showSound, boolean soundFlag,
                               boolean showFavorite, ActivityProvider onSoundClick,
                               boolean showShare, ActivityProvider onShareClick) {
        this.favoriteFlag = favoriteFlag;
        this.sortOrder = sortOrder;
        this.onFavoriteClick = onFavoriteClick;
        this.showLeaderboard = showLeaderboard;
        this.onLeaderboardClick = onLeaderboardClick;
        this.showSound = showSound;
        this.soundFlag = soundFlag;
        this.showFavorite = showFavorite;
        this.onSoundClick = onSoundClick;
        this.showShare = showShare;
        this.onShareClick = onShareClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer uiComposer = (UiComposer) composer;

        int changedBits = ((java.lang.Number)changed).intValue();
        // When the low two bits equal 2 and the composer is skipping, the existing content is kept
        // and the body does not run.
        if ((changedBits & 3) == 2 && uiComposer.isSkipping()) {
            uiComposer.skipToEnd();
        } else {
            int resId;
            IconPainter icon;
            String label;
            SettingsTab tab;

            boolean flag = this.favoriteFlag;

            // favoriteFlag chooses both the icon and the label resource, so toggling it swaps the
            // two together.
            if (flag) {
                resId = 2131231140;
            } else {
                resId = 2131231142;
            }

            icon = CursorUtil.loadIcon(resId, 0, uiComposer);

            if (flag) {
                resId = 2131952435;
            } else {
                resId = 2131951744;
            }

            label = Strings.get(resId, uiComposer);
            tab = this.sortOrder;
            // selected stays true only when tab is null or FAVORITE. For example, sortOrder
            // LEADERBOARD leaves the favourite icon unselected and selects only the leaderboard
            // icon.
            boolean selected = true;

            if (tab != null && tab != SettingsTab.FAVORITE) {
                selected = false;
            }

            app.home.GameConfigurator.MenuIcon(icon, label, selected,
                this.onFavoriteClick, null, uiComposer, 0, 16);

            // The conditional leaderboard icon sits in its own keyed group, so the composer's
            // slots after it stay in place whether or not it is shown. The group is opened and
            // ended even when showLeaderboard is false.
            uiComposer.startGroup(1238597974);

            if (this.showLeaderboard) {
                icon = CursorUtil.loadIcon(2131231138, 6, uiComposer);
                label = Strings.get(2131952362, uiComposer);

                selected = true;

                if (tab != null && tab != SettingsTab.LEADERBOARD) {
                    selected = false;
                }

                app.home.GameConfigurator.MenuIcon(icon, label, selected,
                    this.onLeaderboardClick, null, uiComposer, 0, 16);
            }

            uiComposer.endGroup(false);
            // The sound icon gets a separately keyed group for the same reason.
            uiComposer.startGroup(1238611685);

            if (this.showSound) {
                // soundFlag picks the sound icon and its label together, the same way favoriteFlag
                // does for favourite.
                flag = this.soundFlag;

                if (flag) {
                    resId = 2131231162;
                } else {
                    resId = 2131231160;
                }

                icon = CursorUtil.loadIcon(resId, 0, uiComposer);

                if (flag) {
                    resId = 2131951884;
                } else {
                    resId = 2131951910;
                }

                label = Strings.get(resId, uiComposer);

                EmptyModifier base = EmptyModifier.INSTANCE;

                // Only the sound icon gets a modifier. It is built from EmptyModifier with
                // Placement.standard when showFavorite is false and Placement.alternate when it is
                // true. Its call also ends with 0 where the other icons pass 16.
                ViewModifier modifier =
                    androidx.compose.foundation.layout.a_2.a.a(base,
                        !this.showFavorite ? Placement.standard : Placement.alternate);

                selected = true;

                if (tab != null && tab != SettingsTab.SOUND) {
                    selected = false;
                }

                app.home.GameConfigurator.MenuIcon(icon, label,
                    selected, this.onSoundClick, modifier, uiComposer, 0, 0);
            }

            uiComposer.endGroup(false);

            if (this.showShare) {
                icon = CursorUtil.loadIcon(2131231120, 6, uiComposer);
                label = Strings.get(2131952436, uiComposer);

                selected = true;

                // Share has no SettingsTab of its own, so it is selected only when tab is null.
                if (tab != null) {
                    selected = false;
                }

                app.home.GameConfigurator.MenuIcon(icon, label,
                    selected, this.onShareClick, null, uiComposer, 0, 16);
            }
        }

        return Empty.INSTANCE;
    }

}
