/*
 * Binds the notification_test_small layout, whose root is a LinearLayout, to a single required
 * ImageView. Both inflate overloads end in bind, which throws if image_view is not under the root.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class NotificationTestSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so bind is the only way in.
   */
  private NotificationTestSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTestSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTestSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params unless attachToParent is true, in which case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.notification_test_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTestSmallBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the error below is a null image_view.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a non-LinearLayout root throws ClassCastException
      // rather than the missing-view error.
      return new NotificationTestSmallBinding((LinearLayout) rootView, imageView);
    }
    // The thrown message carries the full resource name of image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
