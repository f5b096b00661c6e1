/*
 * Binds the activity_game_page layout, whose root RelativeLayout is exposed both as getRoot() and
 * as RelativeLayout01 beside a required MaterialToolbar. bind() throws a NullPointerException
 * naming top_app_bar if the toolbar is absent.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zalritro.games2020.R;

public final class ActivityGamePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityGamePageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout01, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.RelativeLayout01 = RelativeLayout01;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With a single required view there is no labeled block; the check and the throw sit inline in
    // bind.
    return bind(root);
  }

  @NonNull
  public static ActivityGamePageBinding bind(@NonNull View rootView) {
    String missingId;
    int id;
    // Cast from the root rather than found by ID, so it is never reported as missing, but a root
    // of another type throws ClassCastException.
    RelativeLayout RelativeLayout01 = (RelativeLayout) rootView;

    id = R.id.top_app_bar;
    MaterialToolbar topAppBar = rootView.findViewById(id);
    if (topAppBar == null) {
      // Converts the numeric id into its resource name so that the exception message shows the
      // layout ID instead of an integer.
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityGamePageBinding((RelativeLayout) rootView, RelativeLayout01, topAppBar);
  }
}
