/*
 * Binds the six views of the colour settings page to ItemView_3: three clickable rows for title,
 * date and background colour, and three swatches that show the current colours. All are looked up
 * as plain View, since only click listeners and background colours are used on them.
 * MyPagerAdapter binds in instantiateItem before listener() runs and unbinds in destroyItem;
 * unbind nulls all six fields and throws if called twice.
 */
package com.example.a14409.countdownday.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class DesktopConfigActivity$ItemView_3_ViewBinding implements Unbinder {
  private DesktopConfigActivity.ItemView_3 target;

  public DesktopConfigActivity$ItemView_3_ViewBinding(DesktopConfigActivity.ItemView_3 target,
      View source) {
    this.target = target;

    target.item_3_title = Utils.findRequiredView(source, R.id.item_3_title, "field 'item_3_title'");
    target.item_3_date = Utils.findRequiredView(source, R.id.item_3_date, "field 'item_3_date'");
    target.item_3_bg = Utils.findRequiredView(source, R.id.item_3_bg, "field 'item_3_bg'");
    target.item_3_title_value = Utils.findRequiredView(source, R.id.item_3_title_value, "field 'item_3_title_value'");
    target.item_3_date_value = Utils.findRequiredView(source, R.id.item_3_date_value, "field 'item_3_date_value'");
    target.item_3_bg_value = Utils.findRequiredView(source, R.id.item_3_bg_value, "field 'item_3_bg_value'");
  }

  @Override
  public void unbind() {
    DesktopConfigActivity.ItemView_3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_3_title = null;
    target.item_3_date = null;
    target.item_3_bg = null;
    target.item_3_title_value = null;
    target.item_3_date_value = null;
    target.item_3_bg_value = null;
  }
}
