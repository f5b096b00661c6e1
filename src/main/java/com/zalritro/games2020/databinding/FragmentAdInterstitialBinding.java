/*
 * Binds the fragment_ad_interstitial layout, which has a ConstraintLayout root, to ten child
 * views. These are two Lottie animation views, two Buttons, three ImageViews, two FrameLayouts and
 * a nested ConstraintLayout. Both inflate overloads lead into bind. bind finds the ten children in
 * a fixed order and throws at the first missing one; otherwise it returns a holder whose fields
 * are all final.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalritro.games2020.R;

public final class FragmentAdInterstitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library, so callers drive it through that class's
   * animation API.
   */
  @NonNull
  public final LottieAnimationView adBreakAnimation;

  @NonNull
  public final Button adInterstitialAllFrameBtn;

  @NonNull
  public final ImageView adInterstitialBg;

  @NonNull
  public final Button adInterstitialCloseBtn;

  @NonNull
  public final ImageView adInterstitialTopBg;

  @NonNull
  public final FrameLayout adInterstitialTopFrameLayout;

  /**
   * Its id is ad_pause_layout in snake case, so renaming this field does not change which view
   * bind finds.
   */
  @NonNull
  public final ConstraintLayout adPauseLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * Declared as a LottieAnimationView, not a plain ImageView, so the view under R.id.imageView3
   * must be of that class.
   */
  @NonNull
  public final LottieAnimationView imageView3;

  @NonNull
  public final ImageView imageView5;

  /**
   * Private, so an instance exists only after all ten lookups in bind have succeeded.
   */
  private FragmentAdInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView adBreakAnimation, @NonNull Button adInterstitialAllFrameBtn,
      @NonNull ImageView adInterstitialBg, @NonNull Button adInterstitialCloseBtn,
      @NonNull ImageView adInterstitialTopBg, @NonNull FrameLayout adInterstitialTopFrameLayout,
      @NonNull ConstraintLayout adPauseLayout, @NonNull FrameLayout frameLayout2,
      @NonNull LottieAnimationView imageView3, @NonNull ImageView imageView5) {
    this.rootView = rootView;
    this.adBreakAnimation = adBreakAnimation;
    this.adInterstitialAllFrameBtn = adInterstitialAllFrameBtn;
    this.adInterstitialBg = adInterstitialBg;
    this.adInterstitialCloseBtn = adInterstitialCloseBtn;
    this.adInterstitialTopBg = adInterstitialTopBg;
    this.adInterstitialTopFrameLayout = adInterstitialTopFrameLayout;
    this.adPauseLayout = adPauseLayout;
    this.frameLayout2 = frameLayout2;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is done separately. That way the root of
    // this layout, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_ad_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdInterstitialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ten lookups follow field order. When several views are absent, only the earliest is
    // reported; for example, adInterstitialBg is reported ahead of imageView5.
    missingId: {
      id = R.id.adBreakAnimation;
      LottieAnimationView adBreakAnimation = rootView.findViewById(id);
      if (adBreakAnimation == null) {
        break missingId;
      }

      id = R.id.adInterstitialAllFrameBtn;
      Button adInterstitialAllFrameBtn = rootView.findViewById(id);
      if (adInterstitialAllFrameBtn == null) {
        break missingId;
      }

      id = R.id.adInterstitialBg;
      ImageView adInterstitialBg = rootView.findViewById(id);
      if (adInterstitialBg == null) {
        break missingId;
      }

      id = R.id.adInterstitialCloseBtn;
      Button adInterstitialCloseBtn = rootView.findViewById(id);
      if (adInterstitialCloseBtn == null) {
        break missingId;
      }

      id = R.id.adInterstitialTopBg;
      ImageView adInterstitialTopBg = rootView.findViewById(id);
      if (adInterstitialTopBg == null) {
        break missingId;
      }

      id = R.id.adInterstitialTopFrameLayout;
      FrameLayout adInterstitialTopFrameLayout = rootView.findViewById(id);
      if (adInterstitialTopFrameLayout == null) {
        break missingId;
      }

      // The id is spelled differently from the field; the layout must declare ad_pause_layout for
      // this lookup to succeed.
      id = R.id.ad_pause_layout;
      ConstraintLayout adPauseLayout = rootView.findViewById(id);
      if (adPauseLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      LottieAnimationView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with any other root type throws
      // ClassCastException here.
      return new FragmentAdInterstitialBinding((ConstraintLayout) rootView, adBreakAnimation,
          adInterstitialAllFrameBtn, adInterstitialBg, adInterstitialCloseBtn, adInterstitialTopBg,
          adInterstitialTopFrameLayout, adPauseLayout, frameLayout2, imageView3, imageView5);
    }
    // Converts the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
