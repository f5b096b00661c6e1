/*
 * Binds the recyclerView field of a MainActivity to the RecyclerView with id recycleFullGames in
 * the source view; unbind leaves the field and the view as they are.
 */
package com.zalritro.games2020;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleFullGames, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
