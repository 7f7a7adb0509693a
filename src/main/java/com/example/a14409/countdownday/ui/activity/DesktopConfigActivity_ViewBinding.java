/*
 * Connects a DesktopConfigActivity to its window's views. The constructor looks up thirteen
 * required views by id and stores each in a field of the activity. It also gives the back view and
 * the save view debounced click listeners, and both of them forward to the activity's single
 * onClick. unbind undoes this by nulling every stored view and detaching both listeners. It can
 * succeed only once, because a second call finds no target and throws.
 */
package com.example.a14409.countdownday.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class DesktopConfigActivity_ViewBinding implements Unbinder {
  private DesktopConfigActivity target;

  /**
   * Keeps the back view so that unbind can remove its listener.
   */
  private View view2131296620;

  /**
   * Keeps the save view so that unbind can remove its listener.
   */
  private View view2131296564;

  public DesktopConfigActivity_ViewBinding(DesktopConfigActivity target) {
    // Searches ids in the whole window under the decor view, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DesktopConfigActivity_ViewBinding(final DesktopConfigActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is absent or the view has another
    // type. A layout that drops one of these ids therefore fails at bind time, not at first use.
    target.desktop_pager = Utils.findRequiredViewAsType(source, R.id.desktop_pager, "field 'desktop_pager'", ViewPager.class);
    target.desktop_item_group = Utils.findRequiredViewAsType(source, R.id.desktop_item_group, "field 'desktop_item_group'", RadioGroup.class);
    target.desktop_item_1 = Utils.findRequiredViewAsType(source, R.id.desktop_item_1, "field 'desktop_item_1'", RadioButton.class);
    target.desktop_item_2 = Utils.findRequiredViewAsType(source, R.id.desktop_item_2, "field 'desktop_item_2'", RadioButton.class);
    target.desktop_item_3 = Utils.findRequiredViewAsType(source, R.id.desktop_item_3, "field 'desktop_item_3'", RadioButton.class);
    target.widget_bg = Utils.findRequiredViewAsType(source, R.id.widget_bg, "field 'widget_bg'", ImageView.class);
    target.widget_distance = Utils.findRequiredViewAsType(source, R.id.widget_distance, "field 'widget_distance'", TextView.class);
    target.widget_name = Utils.findRequiredViewAsType(source, R.id.widget_name, "field 'widget_name'", TextView.class);
    target.widget_time = Utils.findRequiredViewAsType(source, R.id.widget_time, "field 'widget_time'", TextView.class);
    target.widget_day_s = Utils.findRequiredViewAsType(source, R.id.widget_day_s, "field 'widget_day_s'", TextView.class);
    target.widget_day = Utils.findRequiredViewAsType(source, R.id.widget_day, "field 'widget_day'", TextView.class);
    target.widget_day_e = Utils.findRequiredViewAsType(source, R.id.widget_day_e, "field 'widget_day_e'", TextView.class);
    target.widget_time_end = Utils.findRequiredViewAsType(source, R.id.widget_time_end, "field 'widget_time_end'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296620 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both views call the same onClick, so the activity must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.head_save, "method 'onClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DesktopConfigActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desktop_pager = null;
    target.desktop_item_group = null;
    target.desktop_item_1 = null;
    target.desktop_item_2 = null;
    target.desktop_item_3 = null;
    target.widget_bg = null;
    target.widget_distance = null;
    target.widget_name = null;
    target.widget_time = null;
    target.widget_day_s = null;
    target.widget_day = null;
    target.widget_day_e = null;
    target.widget_time_end = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
