/*
 * Handles cancellation of a dialog shown from a HomeFragment, with the handling fixed at
 * construction by kind.
 */
package app.home;

import android.content.DialogInterface;

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment;

public final class RateDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final HomeFragment fragment;

    public RateDialogCancelListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                {
                    // Sends a rating event with value 0 and an empty string. It then writes 0
                    // under custom_rating and true under the already-rated boolean key in the
                    // rating view model's preferences.
                    ratingpopup.RatingViewModel viewModel = fragment.getRatingViewModel();
                    viewModel.sendRatingEvent(0, "");
                    app.preferences.Preferences preferences = viewModel.preferences;
                    preferences.putInt("custom_rating", 0);
                    preferences.putBoolean("is_allready_googleplay_rate", true);
                    return;
                }
            default:
                {
                    dialogs.DialogViewModel viewModel = (dialogs.DialogViewModel) fragment.dialogViewModel.getValue();
                    return;
                }
        }
    }
}
