/*
 * Wraps a layout whose root view is itself a WebView. There are no child lookups, so the root and
 * the webView field refer to the same object. Both inflate overloads end in bind, which only
 * checks for null and casts.
 */
package com.zalritro.games2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalritro.games2020.R;

public final class ActivityPoltermsBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private ActivityPoltermsBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoltermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoltermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_polterms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoltermsBinding bind(@NonNull View rootView) {
    // No findViewById call follows, and casting null succeeds silently, so without this check a
    // null root would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the WebView itself, so it is cast rather than searched for; a root of another
    // type throws ClassCastException.
    WebView webView = (WebView) rootView;

    return new ActivityPoltermsBinding((WebView) rootView, webView);
  }
}
