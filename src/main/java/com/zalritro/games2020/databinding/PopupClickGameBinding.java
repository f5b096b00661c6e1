/*
 * Binds the popup_click_game layout to typed fields: its CardView root and a play button. Both
 * inflate overloads inflate the layout and pass the root to bind. bind takes the card from the
 * root itself and looks up only the button, throwing if the button is absent.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class PopupClickGameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView popupClickGame;

  @NonNull
  public final Button popupClickGameBtnPlay;

  /**
   * Private; bind supplies the root twice, as rootView and as popupClickGame, so both fields hold
   * the same object.
   */
  private PopupClickGameBinding(@NonNull CardView rootView, @NonNull CardView popupClickGame,
      @NonNull Button popupClickGameBtnPlay) {
    this.rootView = rootView;
    this.popupClickGame = popupClickGame;
    this.popupClickGameBtnPlay = popupClickGameBtnPlay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupClickGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupClickGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attaching is done by addView when attachToParent is
    // true, so parent must be non-null then.
    View root = inflater.inflate(R.layout.popup_click_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupClickGameBinding bind(@NonNull View rootView) {
    // Set only before the button lookup, since that is the single lookup that can fail.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a CardView throws ClassCastException
      // even if the button exists.
      CardView popupClickGame = (CardView) rootView;

      id = R.id.popup_click_game_btn_play;
      Button popupClickGameBtnPlay = rootView.findViewById(id);
      if (popupClickGameBtnPlay == null) {
        break missingId;
      }

      return new PopupClickGameBinding((CardView) rootView, popupClickGame, popupClickGameBtnPlay);
    }
    // Reached only when the play button is missing; the message names popup_click_game_btn_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
