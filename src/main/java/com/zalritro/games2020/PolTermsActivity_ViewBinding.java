/*
 * Binds the webView field of a PolTermsActivity to the WebView with id game_view, the same id the
 * GameActivityWeb binding looks up; unbind does nothing.
 */
package com.zalritro.games2020;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PolTermsActivity_ViewBinding implements Unbinder {
  @UiThread
  public PolTermsActivity_ViewBinding(PolTermsActivity target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
