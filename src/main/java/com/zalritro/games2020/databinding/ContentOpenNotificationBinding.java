/*
 * Binds a layout that exposes only its ConstraintLayout root, with no child fields. inflate
 * creates the tree from R.layout.content_open_notification. bind only rejects a null view and
 * casts it, so no id lookups can fail.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class ContentOpenNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentOpenNotificationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with false the inflater returns this layout's
    // root, which bind expects.
    View root = inflater.inflate(R.layout.content_open_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOpenNotificationBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only step that rejects a null root before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new ContentOpenNotificationBinding((ConstraintLayout) rootView);
  }
}
