/*
 * Looks up four required views by id in the window's decor view and stores them in
 * SelectedActivity's fields. unbind nulls them and throws if called a second time.
 */
package com.example.a14409.countdownday.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class SelectedActivity_ViewBinding implements Unbinder {
  private SelectedActivity target;

  public SelectedActivity_ViewBinding(SelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectedActivity_ViewBinding(SelectedActivity target, View source) {
    this.target = target;

    // headBack is declared as a plain View, so it needs no type check, but the id must still be
    // present.
    target.headBack = Utils.findRequiredView(source, R.id.finish_head, "field 'headBack'");
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headSave = Utils.findRequiredViewAsType(source, R.id.head_save, "field 'headSave'", TextView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBack = null;
    target.headTitle = null;
    target.headSave = null;
    target.selectList = null;
  }
}
