/*
 * Binds the popup_terms_agreement layout, a CardView root, to typed fields: a consent checkbox,
 * two text views, a close button and the card itself. The inflate overloads inflate the layout and
 * route the root into bind. bind finds four children by ID in field order, uses the root as the
 * card field, and throws at the first missing child.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class PopupTermsAgreementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkBoxGDPR;

  @NonNull
  public final TextView iapBottomTermsScroll;

  @NonNull
  public final Button popupCloseBtn;

  @NonNull
  public final CardView popupTermsAgreement;

  @NonNull
  public final TextView termsLinkTextview;

  /**
   * Private; bind is the only caller and passes the root in both rootView and popupTermsAgreement.
   */
  private PopupTermsAgreementBinding(@NonNull CardView rootView, @NonNull CheckBox checkBoxGDPR,
      @NonNull TextView iapBottomTermsScroll, @NonNull Button popupCloseBtn,
      @NonNull CardView popupTermsAgreement, @NonNull TextView termsLinkTextview) {
    this.rootView = rootView;
    this.checkBoxGDPR = checkBoxGDPR;
    this.iapBottomTermsScroll = iapBottomTermsScroll;
    this.popupCloseBtn = popupCloseBtn;
    this.popupTermsAgreement = popupTermsAgreement;
    this.termsLinkTextview = termsLinkTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTermsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent gives the root matching layout params. It is added to parent only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_terms_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTermsAgreementBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path can name it.
    int id;
    // A null lookup leaves the block early. A complete pass returns the binding from inside it.
    missingId: {
      id = R.id.check_box_GDPR;
      CheckBox checkBoxGDPR = rootView.findViewById(id);
      if (checkBoxGDPR == null) {
        break missingId;
      }

      id = R.id.iap_bottom_terms_scroll;
      TextView iapBottomTermsScroll = rootView.findViewById(id);
      if (iapBottomTermsScroll == null) {
        break missingId;
      }

      id = R.id.popup_close_btn;
      Button popupCloseBtn = rootView.findViewById(id);
      if (popupCloseBtn == null) {
        break missingId;
      }

      // The card is the root itself. The cast sits after the close-button lookup, so a
      // non-CardView root throws ClassCastException before terms_link_textview is checked.
      CardView popupTermsAgreement = (CardView) rootView;

      id = R.id.terms_link_textview;
      TextView termsLinkTextview = rootView.findViewById(id);
      if (termsLinkTextview == null) {
        break missingId;
      }

      return new PopupTermsAgreementBinding((CardView) rootView, checkBoxGDPR, iapBottomTermsScroll,
          popupCloseBtn, popupTermsAgreement, termsLinkTextview);
    }
    // Only the first absent view is named: if iap_bottom_terms_scroll and terms_link_textview are
    // both missing, the message ends with iap_bottom_terms_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
