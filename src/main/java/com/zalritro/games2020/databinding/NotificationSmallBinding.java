/*
 * Binds the views of the notification_small layout to typed fields, with the same set of views and
 * the same checks as the large notification binding. The inflate overloads inflate the layout and
 * route the root through bind. bind fetches each child by ID in field order and throws as soon as
 * one is absent. The root must be a RelativeLayout, and the layout field refers to it.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class NotificationSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageApp;

  @NonNull
  public final ImageView imagePic;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout relLyt;

  @NonNull
  public final RelativeLayout relLyt2;

  @NonNull
  public final TextView title;

  /**
   * Private constructor; bind is the only caller and supplies only views it has checked.
   */
  private NotificationSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageApp,
      @NonNull ImageView imagePic, @NonNull RelativeLayout layout, @NonNull RelativeLayout relLyt,
      @NonNull RelativeLayout relLyt2, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageApp = imageApp;
    this.imagePic = imagePic;
    this.layout = layout;
    this.relLyt = relLyt;
    this.relLyt2 = relLyt2;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching. Attaching happens only through
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failure path can read the ID of the lookup that returned null.
    int id;
    missingId: {
      id = R.id.image_app;
      ImageView imageApp = rootView.findViewById(id);
      if (imageApp == null) {
        break missingId;
      }

      id = R.id.image_pic;
      ImageView imagePic = rootView.findViewById(id);
      if (imagePic == null) {
        break missingId;
      }

      // Uses the root instead of searching for it, so layout is getRoot(). A root of another type
      // throws ClassCastException here, before rel_lyt, rel_lyt_2 and title are checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.rel_lyt;
      RelativeLayout relLyt = rootView.findViewById(id);
      if (relLyt == null) {
        break missingId;
      }

      id = R.id.rel_lyt_2;
      RelativeLayout relLyt2 = rootView.findViewById(id);
      if (relLyt2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NotificationSmallBinding((RelativeLayout) rootView, imageApp, imagePic, layout,
          relLyt, relLyt2, title);
    }
    // Builds the message from the resource name of the first absent view, e.g. rel_lyt_2 if
    // image_app, image_pic and rel_lyt were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
