/*
 * Wires two views of a SettingsActivity to its click handlers: textView3 calls onBtn2Clicked and
 * textView4 calls onBtn3Clicked. Both views are kept in fields so unbind can remove the listeners
 * and drop the references; a second unbind then throws.
 */
package com.zalritro.games2020;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  public View btn2View;

  public View btn3View;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.textView3, "method 'onBtn2Clicked'");
    btn2View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView4, "method 'onBtn3Clicked'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtn3Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only btn2View is checked because both fields are set together in the constructor and cleared
    // together below.
    if (btn2View == null) throw new IllegalStateException("Bindings already cleared.");
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
