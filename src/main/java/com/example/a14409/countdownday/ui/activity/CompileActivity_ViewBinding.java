/*
 * Fills CompileActivity's annotated view fields by looking up each id under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the activity window's decor view
 * as the root. It has to run after the activity_compile layout is set, or the lookups fail.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong view
 * type, and the "field ..." text names the field in that error. A binder can be unbound only once.
 */
package com.example.a14409.countdownday.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class CompileActivity_ViewBinding implements Unbinder {
  private CompileActivity target;

  @UiThread
  public CompileActivity_ViewBinding(CompileActivity target) {
    // The decor view is the top of the window's view tree, so every view from the content layout
    // is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileActivity_ViewBinding(CompileActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view found is an instance of the class given. An id present in
    // the layout but with a different widget type fails here, not later when the field is used.
    target.finishHead = Utils.findRequiredViewAsType(source, R.id.finish_head, "field 'finishHead'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headSave = Utils.findRequiredViewAsType(source, R.id.head_save, "field 'headSave'", TextView.class);
    target.arrows = Utils.findRequiredViewAsType(source, R.id.arrows, "field 'arrows'", TextView.class);
    target.bgcolor = Utils.findRequiredViewAsType(source, R.id.bgcolor, "field 'bgcolor'", RelativeLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", RelativeLayout.class);
    target.stick = Utils.findRequiredViewAsType(source, R.id.stick, "field 'stick'", RelativeLayout.class);
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", RelativeLayout.class);
    // classType, deletedData and compileBg are declared as plain View in the activity, so they are
    // looked up without a type check.
    target.classType = Utils.findRequiredView(source, R.id.class_type, "field 'classType'");
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.editImport = Utils.findRequiredViewAsType(source, R.id.edit_import, "field 'editImport'", EditText.class);
    target.deletedData = Utils.findRequiredView(source, R.id.deleted_data, "field 'deletedData'");
    target.switchCompile = Utils.findRequiredViewAsType(source, R.id.switch_compile, "field 'switchCompile'", SwitchCompat.class);
    target.screen_open_state = Utils.findRequiredViewAsType(source, R.id.screen_open_state, "field 'screen_open_state'", SwitchCompat.class);
    target.compileHeadline = Utils.findRequiredViewAsType(source, R.id.compile_headline, "field 'compileHeadline'", EditText.class);
    target.classTypeValue = Utils.findRequiredViewAsType(source, R.id.class_type_value, "field 'classTypeValue'", TextView.class);
    target.compileBg = Utils.findRequiredView(source, R.id.compile_bg, "field 'compileBg'");
    target.compileDate = Utils.findRequiredViewAsType(source, R.id.compile_date, "field 'compileDate'", TextView.class);
    target.compileRemind = Utils.findRequiredViewAsType(source, R.id.compile_remind, "field 'compileRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileActivity target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so once unbind starts the guard
    // stops any later call.
    this.target = null;

    // After this, every bound field in the activity is null, so the activity's handlers must not
    // touch them once unbound.
    target.finishHead = null;
    target.headTitle = null;
    target.headSave = null;
    target.arrows = null;
    target.bgcolor = null;
    target.date = null;
    target.stick = null;
    target.remind = null;
    target.classType = null;
    target.remark = null;
    target.editImport = null;
    target.deletedData = null;
    target.switchCompile = null;
    target.screen_open_state = null;
    target.compileHeadline = null;
    target.classTypeValue = null;
    target.compileBg = null;
    target.compileDate = null;
    target.compileRemind = null;
  }
}
