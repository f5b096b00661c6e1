/*
 * Wires each view field of a GameAdapter.ItemHolder to its view in an inflated row, by resource
 * id, when ButterKnife.bind runs in the holder's constructor.
 */
package com.zalritro.games2020;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GameAdapter$ItemHolder_ViewBinding implements Unbinder {
  @UiThread public GameAdapter$ItemHolder_ViewBinding(GameAdapter.ItemHolder target, View source) {


    // Each lookup searches source for the id and casts the view to the given class; the string
    // names the field in the exception thrown when the view is missing or of another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
    target.online_text = Utils.findRequiredViewAsType(source, R.id.online_text, "field 'online_text'", TextView.class);
    target.loading_circle = Utils.findRequiredViewAsType(source, R.id.loading_circle, "field 'loading_circle'", ProgressBar.class);
    target.game_title = Utils.findRequiredViewAsType(source, R.id.game_title, "field 'game_title'", TextView.class);
    target.game_category = Utils.findRequiredViewAsType(source, R.id.game_category, "field 'game_category'", TextView.class);


  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbinding.
   */
  @Override public void unbind() {
  }
}
