/*
 * Holds typed references to the 28 views of the activity_main layout, which cover the game list,
 * tabs, the in-app purchase panel, the banner and interstitial containers, connection status and a
 * confetti view. inflate() inflates the layout unattached, optionally adds it to a parent, and
 * hands the root to bind(). bind() checks 27 IDs one after another and stops at the first one that
 * is absent, throwing a NullPointerException that names it. The remaining reference,
 * mainLinearLayout, is the root itself. The binding stores only references, so views stay owned by
 * their hierarchy.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.zalritro.games2020.R;

import nl.dionsegijn.konfetti.KonfettiView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot(); bind sets it to the same object as mainLinearLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView adInterstitialFrameLayout;

  @NonNull
  public final FrameLayout backgroundOverlay;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final Button button;

  @NonNull
  public final ExtendedFloatingActionButton iapActionBtn;

  @NonNull
  public final TextView iapBottomTermsScroll;

  @NonNull
  public final TextView iapBottomTermsTextview;

  @NonNull
  public final TextView iapCancelTermsTextView;

  @NonNull
  public final TextView iapLayoutBtnSub1monthSecondLineText;

  @NonNull
  public final TextView iapLayoutTitleFirst;

  @NonNull
  public final TextView iapLayoutTitleSecond;

  @NonNull
  public final LinearLayout iapLinearLayout;

  @NonNull
  public final LinearLayout iapLinearLayoutBottom;

  @NonNull
  public final LinearLayout iapSubMonthBtn;

  @NonNull
  public final ImageView iconWifi;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout mainActivityLinearLayoutBottom;

  @NonNull
  public final LinearLayout mainActivityLinearLayoutMain;

  /**
   * Not found by ID: bind casts the root view to fill this field, so it is always identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout mainLinearLayout;

  @NonNull
  public final CardView presentNoads;

  @NonNull
  public final Button presentNoadsBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabItem tabLayoutOffline;

  @NonNull
  public final TabLayout tablLayout;

  @NonNull
  public final TextView textConnection;

  @NonNull
  public final TextView textDonwloadedGamesConnection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * Private, so bind() is the only way to obtain an instance. The arguments must follow the field
   * order, with rootView first and then the 28 views in the order bind collects them.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView adInterstitialFrameLayout,
      @NonNull FrameLayout backgroundOverlay, @NonNull LinearLayout bannerContainer,
      @NonNull Button button, @NonNull ExtendedFloatingActionButton iapActionBtn,
      @NonNull TextView iapBottomTermsScroll, @NonNull TextView iapBottomTermsTextview,
      @NonNull TextView iapCancelTermsTextView,
      @NonNull TextView iapLayoutBtnSub1monthSecondLineText, @NonNull TextView iapLayoutTitleFirst,
      @NonNull TextView iapLayoutTitleSecond, @NonNull LinearLayout iapLinearLayout,
      @NonNull LinearLayout iapLinearLayoutBottom, @NonNull LinearLayout iapSubMonthBtn,
      @NonNull ImageView iconWifi, @NonNull ProgressBar loadingBar,
      @NonNull LinearLayout mainActivityLinearLayoutBottom,
      @NonNull LinearLayout mainActivityLinearLayoutMain,
      @NonNull RelativeLayout mainLinearLayout, @NonNull CardView presentNoads,
      @NonNull Button presentNoadsBtn, @NonNull RecyclerView recyclerView,
      @NonNull TabItem tabLayoutOffline, @NonNull TabLayout tablLayout,
      @NonNull TextView textConnection, @NonNull TextView textDonwloadedGamesConnection,
      @NonNull Toolbar toolbar, @NonNull KonfettiView viewKonfetti) {
    this.rootView = rootView;
    this.adInterstitialFrameLayout = adInterstitialFrameLayout;
    this.backgroundOverlay = backgroundOverlay;
    this.bannerContainer = bannerContainer;
    this.button = button;
    this.iapActionBtn = iapActionBtn;
    this.iapBottomTermsScroll = iapBottomTermsScroll;
    this.iapBottomTermsTextview = iapBottomTermsTextview;
    this.iapCancelTermsTextView = iapCancelTermsTextView;
    this.iapLayoutBtnSub1monthSecondLineText = iapLayoutBtnSub1monthSecondLineText;
    this.iapLayoutTitleFirst = iapLayoutTitleFirst;
    this.iapLayoutTitleSecond = iapLayoutTitleSecond;
    this.iapLinearLayout = iapLinearLayout;
    this.iapLinearLayoutBottom = iapLinearLayoutBottom;
    this.iapSubMonthBtn = iapSubMonthBtn;
    this.iconWifi = iconWifi;
    this.loadingBar = loadingBar;
    this.mainActivityLinearLayoutBottom = mainActivityLinearLayoutBottom;
    this.mainActivityLinearLayoutMain = mainActivityLinearLayoutMain;
    this.mainLinearLayout = mainLinearLayout;
    this.presentNoads = presentNoads;
    this.presentNoadsBtn = presentNoadsBtn;
    this.recyclerView = recyclerView;
    this.tabLayoutOffline = tabLayoutOffline;
    this.tablLayout = tablLayout;
    this.textConnection = textConnection;
    this.textDonwloadedGamesConnection = textDonwloadedGamesConnection;
    this.toolbar = toolbar;
    this.viewKonfetti = viewKonfetti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach; the caller must add getRoot() to a
   * hierarchy, usually through setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done below by addView, so the returned View
    // is the layout root in both cases. Calling with attachToParent true and a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Labeled block holding all the lookups. Each step stores the ID in id before findViewById, so
    // any break leaves id pointing at the first missing view. For example, if both
    // banner_container and toolbar are absent, only banner_container is reported, because it is
    // checked earlier.
    missingId: {
      // findViewById searches the whole subtree below rootView, not only its direct children, so
      // nesting changes in the layout do not affect these checks.
      id = R.id.ad_interstitial_frame_layout;
      FragmentContainerView adInterstitialFrameLayout = rootView.findViewById(id);
      if (adInterstitialFrameLayout == null) {
        break missingId;
      }

      id = R.id.background_overlay;
      FrameLayout backgroundOverlay = rootView.findViewById(id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.iap_action_btn;
      ExtendedFloatingActionButton iapActionBtn = rootView.findViewById(id);
      if (iapActionBtn == null) {
        break missingId;
      }

      id = R.id.iap_bottom_terms_scroll;
      TextView iapBottomTermsScroll = rootView.findViewById(id);
      if (iapBottomTermsScroll == null) {
        break missingId;
      }

      id = R.id.iap_bottom_terms_textview;
      TextView iapBottomTermsTextview = rootView.findViewById(id);
      if (iapBottomTermsTextview == null) {
        break missingId;
      }

      id = R.id.iap_cancel_terms_text_view;
      TextView iapCancelTermsTextView = rootView.findViewById(id);
      if (iapCancelTermsTextView == null) {
        break missingId;
      }

      id = R.id.iap_layout_btn_sub_1month_second_line_text;
      TextView iapLayoutBtnSub1monthSecondLineText = rootView.findViewById(id);
      if (iapLayoutBtnSub1monthSecondLineText == null) {
        break missingId;
      }

      id = R.id.iap_layout_title_first;
      TextView iapLayoutTitleFirst = rootView.findViewById(id);
      if (iapLayoutTitleFirst == null) {
        break missingId;
      }

      id = R.id.iap_layout_title_second;
      TextView iapLayoutTitleSecond = rootView.findViewById(id);
      if (iapLayoutTitleSecond == null) {
        break missingId;
      }

      id = R.id.iap_linear_layout;
      LinearLayout iapLinearLayout = rootView.findViewById(id);
      if (iapLinearLayout == null) {
        break missingId;
      }

      id = R.id.iap_linear_layout_bottom;
      LinearLayout iapLinearLayoutBottom = rootView.findViewById(id);
      if (iapLinearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.iap_sub_month_btn;
      LinearLayout iapSubMonthBtn = rootView.findViewById(id);
      if (iapSubMonthBtn == null) {
        break missingId;
      }

      id = R.id.icon_wifi;
      ImageView iconWifi = rootView.findViewById(id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.main_activity_linear_layout_bottom;
      LinearLayout mainActivityLinearLayoutBottom = rootView.findViewById(id);
      if (mainActivityLinearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.main_activity_linear_layout_main;
      LinearLayout mainActivityLinearLayoutMain = rootView.findViewById(id);
      if (mainActivityLinearLayoutMain == null) {
        break missingId;
      }

      // No ID check here: the root doubles as mainLinearLayout, so this step can only fail with a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainLinearLayout = (RelativeLayout) rootView;

      id = R.id.present_noads;
      CardView presentNoads = rootView.findViewById(id);
      if (presentNoads == null) {
        break missingId;
      }

      id = R.id.present_noads_btn;
      Button presentNoadsBtn = rootView.findViewById(id);
      if (presentNoadsBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayoutOffline;
      // A TabItem is looked up like any other view; if the tab layout does not keep it as a child
      // view, this lookup is null and bind reports tabLayoutOffline as missing.
      TabItem tabLayoutOffline = rootView.findViewById(id);
      if (tabLayoutOffline == null) {
        break missingId;
      }

      id = R.id.tablLayout;
      TabLayout tablLayout = rootView.findViewById(id);
      if (tablLayout == null) {
        break missingId;
      }

      id = R.id.textConnection;
      TextView textConnection = rootView.findViewById(id);
      if (textConnection == null) {
        break missingId;
      }

      id = R.id.text_donwloaded_games_connection;
      TextView textDonwloadedGamesConnection = rootView.findViewById(id);
      if (textDonwloadedGamesConnection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the 27 checks; passing it means every required view was found and the block falls
      // through to the return.
      id = R.id.view_konfetti;
      KonfettiView viewKonfetti = rootView.findViewById(id);
      if (viewKonfetti == null) {
        break missingId;
      }

      // The constructor arguments must line up with its parameter order, because several
      // neighbours share a type, such as the TextViews and LinearLayouts. A swap would compile and
      // silently bind the wrong view.
      return new ActivityMainBinding((RelativeLayout) rootView, adInterstitialFrameLayout,
          backgroundOverlay, bannerContainer, button, iapActionBtn, iapBottomTermsScroll,
          iapBottomTermsTextview, iapCancelTermsTextView, iapLayoutBtnSub1monthSecondLineText,
          iapLayoutTitleFirst, iapLayoutTitleSecond, iapLinearLayout, iapLinearLayoutBottom,
          iapSubMonthBtn, iconWifi, loadingBar, mainActivityLinearLayoutBottom,
          mainActivityLinearLayoutMain, mainLinearLayout, presentNoads, presentNoadsBtn, recyclerView,
          tabLayoutOffline, tablLayout, textConnection, textDonwloadedGamesConnection, toolbar,
          viewKonfetti);
    }
    // Reached only through a break out of the labeled block. id still holds the ID that failed,
    // and getResourceName converts it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
