/*
 * Binds the item layout, which has a RelativeLayout root, to seven children: three TextViews, two
 * ImageViews, a CardView and a ProgressBar. inflate builds the tree from R.layout.item and hands
 * it to bind. bind finds each child by id in a fixed order and throws with the name of the first
 * one absent; otherwise it returns an immutable holder.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class ItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gameCategory;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView itemCardview;

  @NonNull
  public final ProgressBar loadingCircle;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final ImageView star;

  /**
   * Private, so every instance carries all seven views found by bind.
   */
  private ItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView gameCategory,
      @NonNull TextView gameTitle, @NonNull ImageView img, @NonNull CardView itemCardview,
      @NonNull ProgressBar loadingCircle, @NonNull TextView onlineText, @NonNull ImageView star) {
    this.rootView = rootView;
    this.gameCategory = gameCategory;
    this.gameTitle = gameTitle;
    this.img = img;
    this.itemCardview = itemCardview;
    this.loadingCircle = loadingCircle;
    this.onlineText = onlineText;
    this.star = star;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing a parent with false gives the item root layout params from that parent without
    // adding it. The addView call below runs only on request.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If every view up to loadingCircle exists but onlineText does not, the block is left with id
    // equal to R.id.onlineText, and that name appears in the exception.
    missingId: {
      id = R.id.gameCategory;
      TextView gameCategory = rootView.findViewById(id);
      if (gameCategory == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = rootView.findViewById(id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.itemCardview;
      CardView itemCardview = rootView.findViewById(id);
      if (itemCardview == null) {
        break missingId;
      }

      id = R.id.loadingCircle;
      ProgressBar loadingCircle = rootView.findViewById(id);
      if (loadingCircle == null) {
        break missingId;
      }

      id = R.id.onlineText;
      TextView onlineText = rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ItemBinding((RelativeLayout) rootView, gameCategory, gameTitle, img, itemCardview,
          loadingCircle, onlineText, star);
    }
    // getResourceName gives the package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
