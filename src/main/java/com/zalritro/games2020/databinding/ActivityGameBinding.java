/*
 * Holds typed references to the views of the activity_game layout. inflate() inflates the layout
 * without attaching it, adds it to the parent by hand when asked, and passes the root to bind().
 * bind() looks up each required view by ID in a fixed order and builds the binding only when all
 * of them are found; otherwise it throws a NullPointerException that names the missing resource.
 * The root is exposed twice, as getRoot() and as RelativeLayout01.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalritro.games2020.R;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final FragmentContainerView adInterstitialFrameLayout;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final LinearLayout gameActivityLinearLayout;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final FloatingActionButton reloadActivityBtn;

  @NonNull
  public final Button rotate;

  @NonNull
  public final TextView textViewId;

  @NonNull
  public final Button volume;

  @NonNull
  public final WebView webView;

  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout RelativeLayout01,
      @NonNull FragmentContainerView adInterstitialFrameLayout, @NonNull Button backBtn,
      @NonNull LinearLayout gameActivityLinearLayout, @NonNull RelativeLayout navigationBar,
      @NonNull FloatingActionButton reloadActivityBtn, @NonNull Button rotate,
      @NonNull TextView textViewId, @NonNull Button volume, @NonNull WebView webView) {
    this.rootView = rootView;
    this.RelativeLayout01 = RelativeLayout01;
    this.adInterstitialFrameLayout = adInterstitialFrameLayout;
    this.backBtn = backBtn;
    this.gameActivityLinearLayout = gameActivityLinearLayout;
    this.navigationBar = navigationBar;
    this.reloadActivityBtn = reloadActivityBtn;
    this.rotate = rotate;
    this.textViewId = textViewId;
    this.volume = volume;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters that depend on a parent are not generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself, so root is the layout's
    // own root and not the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Labeled block: id is assigned before each lookup, so a break leaves id naming the view that
    // failed. Only a full pass of all eight checks reaches the return.
    missingId: {
      // A cast, not a lookup: it cannot fail the null check, but it throws ClassCastException if
      // the layout root is not a RelativeLayout.
      RelativeLayout RelativeLayout01 = (RelativeLayout) rootView;

      id = R.id.ad_interstitial_frame_layout;
      FragmentContainerView adInterstitialFrameLayout = rootView.findViewById(id);
      if (adInterstitialFrameLayout == null) {
        break missingId;
      }

      id = R.id.back_btn;
      Button backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.game_activity_linear_layout;
      LinearLayout gameActivityLinearLayout = rootView.findViewById(id);
      if (gameActivityLinearLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.reload_activity_btn;
      FloatingActionButton reloadActivityBtn = rootView.findViewById(id);
      if (reloadActivityBtn == null) {
        break missingId;
      }

      id = R.id.rotate;
      Button rotate = rootView.findViewById(id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.textViewId;
      TextView textViewId = rootView.findViewById(id);
      if (textViewId == null) {
        break missingId;
      }

      id = R.id.volume;
      Button volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityGameBinding((RelativeLayout) rootView, RelativeLayout01,
          adInterstitialFrameLayout, backBtn, gameActivityLinearLayout, navigationBar,
          reloadActivityBtn, rotate, textViewId, volume, webView);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message; for example, a missing back_btn is reported by its resource name, not
    // by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
