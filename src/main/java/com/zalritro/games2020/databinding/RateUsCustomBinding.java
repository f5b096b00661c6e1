/*
 * Binds the rate_us_custom layout, rooted in a RelativeLayout, to typed fields: a card, a rate
 * button, five star buttons and a text input with its wrapping layout. Both inflate overloads
 * finish in bind, which finds nine children by ID in field order and throws at the first one
 * absent. Unlike the popup bindings, the card here is a child found by ID, not the root. Each star
 * has its own field and its own check, so all five must be present.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalritro.games2020.R;

public final class RateUsCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A descendant of the root found by ID; it is not the root, unlike the same-named field in the
   * click-game popup binding.
   */
  @NonNull
  public final CardView popupClickGame;

  @NonNull
  public final Button rateUsBtnRate;

  @NonNull
  public final Button rateUsStar1;

  @NonNull
  public final Button rateUsStar2;

  @NonNull
  public final Button rateUsStar3;

  @NonNull
  public final Button rateUsStar4;

  @NonNull
  public final Button rateUsStar5;

  /**
   * Both this wrapper and the editable field inside it are looked up separately, and both are
   * required.
   */
  @NonNull
  public final TextInputLayout reviewText;

  @NonNull
  public final TextInputEditText reviewTextInput;

  /**
   * Private; bind calls it only after all nine lookups return non-null views.
   */
  private RateUsCustomBinding(@NonNull RelativeLayout rootView, @NonNull CardView popupClickGame,
      @NonNull Button rateUsBtnRate, @NonNull Button rateUsStar1, @NonNull Button rateUsStar2,
      @NonNull Button rateUsStar3, @NonNull Button rateUsStar4, @NonNull Button rateUsStar5,
      @NonNull TextInputLayout reviewText, @NonNull TextInputEditText reviewTextInput) {
    this.rootView = rootView;
    this.popupClickGame = popupClickGame;
    this.rateUsBtnRate = rateUsBtnRate;
    this.rateUsStar1 = rateUsStar1;
    this.rateUsStar2 = rateUsStar2;
    this.rateUsStar3 = rateUsStar3;
    this.rateUsStar4 = rateUsStar4;
    this.rateUsStar5 = rateUsStar5;
    this.reviewText = reviewText;
    this.reviewTextInput = reviewTextInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation. The root is added to it only when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.rate_us_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsCustomBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the ID that returned null.
    int id;
    // Nine checks in a row. Any null breaks to the error path, and success returns from inside the
    // block.
    missingId: {
      id = R.id.popup_click_game;
      CardView popupClickGame = rootView.findViewById(id);
      if (popupClickGame == null) {
        break missingId;
      }

      id = R.id.rate_us_btn_rate;
      Button rateUsBtnRate = rootView.findViewById(id);
      if (rateUsBtnRate == null) {
        break missingId;
      }

      // Stars are checked in order 1 to 5, so if stars 4 and 5 are both absent, the error names
      // rate_us_star_4.
      id = R.id.rate_us_star_1;
      Button rateUsStar1 = rootView.findViewById(id);
      if (rateUsStar1 == null) {
        break missingId;
      }

      id = R.id.rate_us_star_2;
      Button rateUsStar2 = rootView.findViewById(id);
      if (rateUsStar2 == null) {
        break missingId;
      }

      id = R.id.rate_us_star_3;
      Button rateUsStar3 = rootView.findViewById(id);
      if (rateUsStar3 == null) {
        break missingId;
      }

      id = R.id.rate_us_star_4;
      Button rateUsStar4 = rootView.findViewById(id);
      if (rateUsStar4 == null) {
        break missingId;
      }

      id = R.id.rate_us_star_5;
      Button rateUsStar5 = rootView.findViewById(id);
      if (rateUsStar5 == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextInputLayout reviewText = rootView.findViewById(id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.review_text_input;
      TextInputEditText reviewTextInput = rootView.findViewById(id);
      if (reviewTextInput == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A non-RelativeLayout root throws
      // ClassCastException, never the missing-view error.
      return new RateUsCustomBinding((RelativeLayout) rootView, popupClickGame, rateUsBtnRate,
          rateUsStar1, rateUsStar2, rateUsStar3, rateUsStar4, rateUsStar5, reviewText,
          reviewTextInput);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
