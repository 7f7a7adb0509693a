/*
 * Binds the day and time radio buttons of the second desktop settings page to ItemView_2 and
 * clears them on unbind. Binding happens in MyPagerAdapter.instantiateItem before listener() reads
 * these fields, and unbinding happens in destroyItem; a second unbind throws.
 */
package com.example.a14409.countdownday.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class DesktopConfigActivity$ItemView_2_ViewBinding implements Unbinder {
  private DesktopConfigActivity.ItemView_2 target;

  public DesktopConfigActivity$ItemView_2_ViewBinding(DesktopConfigActivity.ItemView_2 target,
      View source) {
    this.target = target;

    target.item_2_day = Utils.findRequiredViewAsType(source, R.id.item_2_day, "field 'item_2_day'", RadioButton.class);
    target.item_2_time = Utils.findRequiredViewAsType(source, R.id.item_2_time, "field 'item_2_time'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DesktopConfigActivity.ItemView_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_2_day = null;
    target.item_2_time = null;
  }
}
