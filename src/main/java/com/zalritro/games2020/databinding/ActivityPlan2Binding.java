/*
 * Binds a ScrollView-rooted layout to six views: one RelativeLayout entry and its title, a start
 * Button, a close ImageView, and subtitle and title TextViews. The inflate overloads build the
 * tree and hand it to bind. bind checks each id in turn and either returns the finished holder or
 * throws, naming the first view it could not find.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class ActivityPlan2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout btn1;

  @NonNull
  public final TextView btn1title;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private ActivityPlan2Binding(@NonNull ScrollView rootView, @NonNull RelativeLayout btn1,
      @NonNull TextView btn1title, @NonNull Button btnStart, @NonNull ImageView close,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn1title = btn1title;
    this.btnStart = btnStart;
    this.close = close;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlan2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is identified by a literal integer id. Inflating with false and attaching
    // afterwards keeps the returned view as the layout root, which is the view bind expects.
    View root = inflater.inflate(2131427361, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlan2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn1, btn1title and btnStart exist but close does not, id is still R.id.close when the
    // block is left, and that name ends up in the exception text.
    missingId: {
      id = R.id.btn1;
      RelativeLayout btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn1title;
      TextView btn1title = rootView.findViewById(id);
      if (btn1title == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // The title lookup uses androidx.media.R.id.title instead of an id from the app's own R. A
      // layout without a TextView under that id makes bind throw.
      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws a ClassCastException here.
      return new ActivityPlan2Binding((ScrollView) rootView, btn1, btn1title, btnStart, close,
          subtitle, title);
    }
    // Turns the failing numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
