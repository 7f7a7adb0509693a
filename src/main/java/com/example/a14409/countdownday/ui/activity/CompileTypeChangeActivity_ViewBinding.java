/*
 * Wires the view fields of CompileTypeChangeActivity to their layout ids and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches the given view. Each lookup fails with an error naming the field when the id is missing
 * or, in the AsType form, when the view has the wrong class. unbind nulls every field and may run
 * only once.
 */
package com.example.a14409.countdownday.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class CompileTypeChangeActivity_ViewBinding implements Unbinder {
  private CompileTypeChangeActivity target;

  public CompileTypeChangeActivity_ViewBinding(CompileTypeChangeActivity target) {
    // The decor view holds the content layout, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CompileTypeChangeActivity_ViewBinding(CompileTypeChangeActivity target, View source) {
    this.target = target;

    target.dis = Utils.findRequiredView(source, R.id.compile_type_dis, "field 'dis'");
    target.space = Utils.findRequiredViewAsType(source, R.id.type_select_space, "field 'space'", LinearLayout.class);
    target.mHeadFinish = Utils.findRequiredView(source, R.id.finish_head, "field 'mHeadFinish'");
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mHeadSave = Utils.findRequiredViewAsType(source, R.id.head_save, "field 'mHeadSave'", TextView.class);
    target.selectTitle = Utils.findRequiredViewAsType(source, R.id.type_select_all, "field 'selectTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CompileTypeChangeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dis = null;
    target.space = null;
    target.mHeadFinish = null;
    target.mHeadTitle = null;
    target.mHeadSave = null;
    target.selectTitle = null;
  }
}
