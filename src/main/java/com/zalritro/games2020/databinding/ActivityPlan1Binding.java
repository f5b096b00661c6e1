/*
 * Binds a layout whose root is a ScrollView to seven public fields: two RelativeLayout entries
 * with their title texts, a start Button, a close ImageView and a title TextView. Both inflate
 * overloads lead into bind. bind finds each child by id in a fixed order and stops at the first
 * one that is absent, then throws with that view's resource name. When all seven are present it
 * returns a holder whose fields are final.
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

public final class ActivityPlan1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout btn1;

  @NonNull
  public final TextView btn1title;

  @NonNull
  public final RelativeLayout btn2;

  @NonNull
  public final TextView btn2title;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private ActivityPlan1Binding(@NonNull ScrollView rootView, @NonNull RelativeLayout btn1,
      @NonNull TextView btn1title, @NonNull RelativeLayout btn2, @NonNull TextView btn2title,
      @NonNull Button btnStart, @NonNull ImageView close, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn1title = btn1title;
    this.btn2 = btn2;
    this.btn2title = btn2title;
    this.btnStart = btnStart;
    this.close = close;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlan1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlan1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named by a raw integer id rather than an R.layout constant. The parent still
    // supplies layout params, and attaching is done in the next step.
    View root = inflater.inflate(2131427360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlan1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the first one is reported;
    // for example, btn1 is reported before btn2.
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

      id = R.id.btn2;
      RelativeLayout btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn2title;
      TextView btn2title = rootView.findViewById(id);
      if (btn2title == null) {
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

      // The title id is taken from androidx.media.R, not from the app's R class. The layout must
      // hold a TextView under that id, or bind throws.
      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a root of any other type fails here
      // with a ClassCastException.
      return new ActivityPlan1Binding((ScrollView) rootView, btn1, btn1title, btn2, btn2title,
          btnStart, close, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
