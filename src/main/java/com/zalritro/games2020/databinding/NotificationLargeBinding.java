/*
 * Binds the views of the notification_large layout to typed fields: two images, two nested
 * RelativeLayouts and a title. The inflate overloads build the layout and pass the root to bind,
 * which finds each child by ID and throws on the first one missing. The root must be a
 * RelativeLayout, and it is exposed twice, through getRoot and through the layout field.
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

public final class NotificationLargeBinding implements ViewBinding {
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
   * Private, so only bind creates instances, always with non-null views.
   */
  private NotificationLargeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageApp,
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
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but attaches only when asked, so parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.notification_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLargeBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the error after the labeled block can name the view that
    // was missing.
    int id;
    // Any null lookup breaks here to the error path. Reaching the end of the block means every
    // view was found and returned.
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

      // layout is the root itself, not a lookup, so layout and getRoot() return the same object.
      // Because this cast sits between lookups, a root that is not a RelativeLayout throws
      // ClassCastException after image_app and image_pic are found but before rel_lyt is checked.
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

      return new NotificationLargeBinding((RelativeLayout) rootView, imageApp, imagePic, layout,
          relLyt, relLyt2, title);
    }
    // Reports only the first missing view in lookup order: if image_pic and title are both absent,
    // the message names image_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
