/*
 * Binds the two seek bars of the first desktop settings page to ItemView_1, and nulls them on
 * unbind. MyPagerAdapter creates the binding through ButterKnife.bind when it instantiates the
 * page and calls unbind when it destroys the page, so each instance covers one page lifetime.
 */
package com.example.a14409.countdownday.ui.activity;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.a14409.countdownday.R;

public class DesktopConfigActivity$ItemView_1_ViewBinding implements Unbinder {
  private DesktopConfigActivity.ItemView_1 target;

  public DesktopConfigActivity$ItemView_1_ViewBinding(DesktopConfigActivity.ItemView_1 target,
      View source) {
    this.target = target;

    target.item_1_title = Utils.findRequiredViewAsType(source, R.id.item_1_title, "field 'item_1_title'", AppCompatSeekBar.class);
    target.item_1_day = Utils.findRequiredViewAsType(source, R.id.item_1_day, "field 'item_1_day'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    DesktopConfigActivity.ItemView_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_1_title = null;
    target.item_1_day = null;
  }
}
