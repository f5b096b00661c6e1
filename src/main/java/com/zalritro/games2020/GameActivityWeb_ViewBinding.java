/*
 * Binding for a GameActivityWeb that looks up the required WebView with id game_view inside the
 * source view; unbind has nothing to release.
 */
package com.zalritro.games2020;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GameActivityWeb_ViewBinding implements Unbinder {
  @UiThread
  public GameActivityWeb_ViewBinding(GameActivityWeb target, View source) {
    // The text argument only names the field in the error raised when no such WebView exists.
    Utils.findRequiredViewAsType(source, R.id.game_view, "field 'gameView'", WebView.class);
    // GameActivityWeb has no gameView field, so the binding cannot be completed
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
