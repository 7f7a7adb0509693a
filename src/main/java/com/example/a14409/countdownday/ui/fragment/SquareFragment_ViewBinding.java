/*
 * ButterKnife view binding for SquareFragment: the constructor looks up the five header, list and
 * add-button views by id inside the given root view and stores them in the fragment's fields.
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls those
 * fields and drops the fragment reference.
 */
package com.example.a14409.countdownday.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  @UiThread
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    target.finish_head = Utils.findRequiredViewAsType(source, R.id.finish_head, "field 'finish_head'", ImageView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.head_save = Utils.findRequiredViewAsType(source, R.id.head_save, "field 'head_save'", TextView.class);
    target.rv_square = Utils.findRequiredViewAsType(source, R.id.rv_square, "field 'rv_square'", RecyclerView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finish_head = null;
    target.head_title = null;
    target.head_save = null;
    target.rv_square = null;
    target.iv_add = null;
  }
}
