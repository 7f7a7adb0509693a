/*
 * Connects ShowActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id under the source view and assigns the matching field, so listeners
 * and rendering code can use them afterwards; unbind sets the same fields back to null.
 */
package com.example.a14409.countdownday.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class ShowActivity_ViewBinding implements Unbinder {
  private ShowActivity target;

  public ShowActivity_ViewBinding(ShowActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShowActivity_ViewBinding(ShowActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException naming the field if the id is
    // absent or the view has another type.
    target.showBack = Utils.findRequiredViewAsType(source, R.id.show_back, "field 'showBack'", ImageView.class);
    target.modification = Utils.findRequiredViewAsType(source, R.id.modification, "field 'modification'", ImageView.class);
    target.bgModification = Utils.findRequiredViewAsType(source, R.id.bg_modification, "field 'bgModification'", ImageView.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.showDay = Utils.findRequiredViewAsType(source, R.id.show_day, "field 'showDay'", TextView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.show_time, "field 'showTime'", TextView.class);
    target.showDayState = Utils.findRequiredViewAsType(source, R.id.show_day_state, "field 'showDayState'", TextView.class);
    // showSpace and showSave are taken as plain View, so any widget type in the layout is accepted
    // for them.
    target.showSpace = Utils.findRequiredView(source, R.id.show_space, "field 'showSpace'");
    target.showBg = Utils.findRequiredViewAsType(source, R.id.show_bg, "field 'showBg'", ImageView.class);
    target.showSave = Utils.findRequiredView(source, R.id.show_save, "field 'showSave'");
  }

  @Override
  public void unbind() {
    ShowActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showBack = null;
    target.modification = null;
    target.bgModification = null;
    target.showName = null;
    target.showDay = null;
    target.showTime = null;
    target.showDayState = null;
    target.showSpace = null;
    target.showBg = null;
    target.showSave = null;
  }
}
