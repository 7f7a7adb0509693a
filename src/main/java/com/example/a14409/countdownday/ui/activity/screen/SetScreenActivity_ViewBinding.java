/*
 * Wires SetScreenActivity's annotated fields and click handling to the inflated layout. The
 * constructor looks up each required view in the given root, which defaults to the window's decor
 * view, and assigns it to the activity's package-private fields. Lookups throw if a view is
 * missing or has the wrong type. screen_icon, head_clean and head_sub get
 * DebouncingOnClickListeners that all forward to target.onClick, and their views are kept so
 * unbind can detach them. unbind clears every field and listener, and a second call throws.
 */
package com.example.a14409.countdownday.ui.activity.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class SetScreenActivity_ViewBinding implements Unbinder {
  private SetScreenActivity target;

  /**
   * These three fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view7f090242;

  private View view7f090130;

  private View view7f090135;

  @UiThread
  public SetScreenActivity_ViewBinding(SetScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetScreenActivity_ViewBinding(final SetScreenActivity target, View source) {
    this.target = target;

    View view;
    target.screen_now_time = Utils.findRequiredViewAsType(source, R.id.screen_now_time, "field 'screen_now_time'", TextView.class);
    target.screen_now_date = Utils.findRequiredViewAsType(source, R.id.screen_now_date, "field 'screen_now_date'", TextView.class);
    target.screen_msg_1_1 = Utils.findRequiredViewAsType(source, R.id.screen_msg_1_1, "field 'screen_msg_1_1'", TextView.class);
    target.screen_msg_2 = Utils.findRequiredViewAsType(source, R.id.screen_msg_2, "field 'screen_msg_2'", TextView.class);
    target.screen_msg_3 = Utils.findRequiredViewAsType(source, R.id.screen_msg_3, "field 'screen_msg_3'", TextView.class);
    target.screen_msg_4 = Utils.findRequiredViewAsType(source, R.id.screen_msg_4, "field 'screen_msg_4'", TextView.class);
    target.rl_head = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
    // screen_icon is both a field and a click source, so one lookup serves both, and its
    // description names both uses for the lookup failure message.
    view = Utils.findRequiredView(source, R.id.screen_icon, "field 'screen_icon' and method 'onClick'");
    target.screen_icon = view;
    view7f090242 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.screen_scroll = Utils.findRequiredViewAsType(source, R.id.screen_scroll, "field 'screen_scroll'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.head_clean, "method 'onClick'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_sub, "method 'onClick'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetScreenActivity target = this.target;
    // target is set to null on the first call, so a repeat unbind fails fast here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen_now_time = null;
    target.screen_now_date = null;
    target.screen_msg_1_1 = null;
    target.screen_msg_2 = null;
    target.screen_msg_3 = null;
    target.screen_msg_4 = null;
    target.rl_head = null;
    target.screen_icon = null;
    target.screen_scroll = null;

    // Listeners are removed before the references are dropped, so the views stop holding inner
    // listeners that reference the activity.
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
  }
}
