/*
 * Reacts when a dialog from a HomeFragment is shown, with the handling fixed at construction by
 * kind. Kind 0 updates the stored display history of the custom rating prompt.
 */
package app.home;

import android.content.DialogInterface;

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment;

public final class RateDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final HomeFragment fragment;

    public RateDialogShowListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                {
                    kotlin.Pair[] pairs = new kotlin.Pair[3];
                    app.preferences.Preferences preferences = fragment.getRatingViewModel().preferences;
                    // The count is read with a default of 0 and then incremented, so the first
                    // showing stores 1 and the fifth stores 5.
                    Integer showCount = preferences.getInt("custom_rate_showing_count", 0) + 1;
                    pairs[0] = new kotlin.Pair("custom_rate_showing_count", showCount);
                    pairs[1] = new kotlin.Pair("custom_rate_last_shown_app_version", "3.55");
                    Long now = System.currentTimeMillis();
                    pairs[2] = new kotlin.Pair("custom_rate_last_shown_timestamp", now);
                    // All three values are written in one putAll of a map built from the pairs:
                    // the new count, a fixed version string and the current time in milliseconds.
                    preferences.putAll(kotlin.collections.MapsKt.mapOf(pairs));
                    return;
                }
            default:
                {
                    ((dialogs.DialogViewModel) fragment.dialogViewModel.getValue()).events.getClass();
                    return;
                }
        }
    }
}
