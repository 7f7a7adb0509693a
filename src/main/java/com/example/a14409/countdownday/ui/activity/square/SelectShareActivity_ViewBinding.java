/*
 * Fills the eight view fields of SelectShareActivity by finding each one by id under a root view,
 * and nulls them again on unbind. Both the one-argument and two-argument constructors reach the
 * same lookups, so every field is set once a binding object exists.
 */
package com.example.a14409.countdownday.ui.activity.square;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class SelectShareActivity_ViewBinding implements Unbinder {
  private SelectShareActivity target;

  public SelectShareActivity_ViewBinding(SelectShareActivity target) {
    // Uses the activity window's decor view as the root, which only works after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectShareActivity_ViewBinding(SelectShareActivity target, View source) {
    this.target = target;

    // ButterKnife throws if a view with this id is absent or has another type, so the layout must
    // hold every id listed here.
    target.finish_head = Utils.findRequiredViewAsType(source, R.id.finish_head, "field 'finish_head'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_save = Utils.findRequiredViewAsType(source, R.id.head_save, "field 'head_save'", TextView.class);
    target.ll_share_empty = Utils.findRequiredViewAsType(source, R.id.ll_share_empty, "field 'll_share_empty'", LinearLayout.class);
    target.rv_share_list = Utils.findRequiredViewAsType(source, R.id.rv_share_list, "field 'rv_share_list'", RecyclerView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_cancle = Utils.findRequiredViewAsType(source, R.id.ll_cancle, "field 'll_cancle'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectShareActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already dropped the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even if the activity object is still held
    // elsewhere.
    target.finish_head = null;
    target.head_title = null;
    target.head_save = null;
    target.ll_share_empty = null;
    target.rv_share_list = null;
    target.ll_share = null;
    target.ll_cancle = null;
    target.ll_bottom = null;
  }
}
