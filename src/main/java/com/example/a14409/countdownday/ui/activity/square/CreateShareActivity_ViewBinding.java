/*
 * Fills the four view fields of CreateShareActivity by finding each one by id under a root view,
 * and nulls them again on unbind.
 */
package com.example.a14409.countdownday.ui.activity.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class CreateShareActivity_ViewBinding implements Unbinder {
  private CreateShareActivity target;

  public CreateShareActivity_ViewBinding(CreateShareActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateShareActivity_ViewBinding(CreateShareActivity target, View source) {
    this.target = target;

    // The ButterKnife helper throws if the id is missing or the view is not of the given type, and
    // names the field in the message.
    target.finish_head = Utils.findRequiredViewAsType(source, R.id.finish_head, "field 'finish_head'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_save = Utils.findRequiredViewAsType(source, R.id.head_save, "field 'head_save'", TextView.class);
    target.tv_create_share = Utils.findRequiredViewAsType(source, R.id.tv_create_share, "field 'tv_create_share'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateShareActivity target = this.target;
    // A second unbind throws instead of silently passing, since the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finish_head = null;
    target.head_title = null;
    target.head_save = null;
    target.tv_create_share = null;
  }
}
