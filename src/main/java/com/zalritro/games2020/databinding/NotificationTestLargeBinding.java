/*
 * Binds the views of the notification_test_large layout to typed fields: an app image, a text
 * line, a title, and the root RelativeLayout, which is exposed again as layout. Callers inflate
 * the layout through either overload or pass an existing root to bind. bind looks up three
 * children by ID and throws, naming the first one absent.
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

public final class NotificationTestLargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageApp;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after confirming each view is non-null.
   */
  private NotificationTestLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageApp, @NonNull RelativeLayout layout, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageApp = imageApp;
    this.layout = layout;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTestLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTestLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the root is added to parent. parent is still used for layout
    // params, and it must be non-null when attaching.
    View root = inflater.inflate(R.layout.notification_test_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTestLargeBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out to the error path below. Success returns from inside the block.
    missingId: {
      id = R.id.image_app;
      ImageView imageApp = rootView.findViewById(id);
      if (imageApp == null) {
        break missingId;
      }

      // layout is the root itself. A root that is not a RelativeLayout throws ClassCastException
      // after image_app is found and before text is looked up.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NotificationTestLargeBinding((RelativeLayout) rootView, imageApp, layout, text,
          title);
    }
    // Names the first missing view, e.g. text if it is absent, even when title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
