/*
 * ButterKnife view binding for TimingFragment: the constructor finds the four control buttons, the
 * time text and the lap list by id inside the given root view and assigns them to the fragment's
 * fields. findRequiredViewAsType fails if a view is absent or of another type. CircleTimeListener
 * is not bound here, since the fragment builds it itself. unbind nulls the six fields and forgets
 * the fragment.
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

public class TimingFragment_ViewBinding implements Unbinder {
  private TimingFragment target;

  @UiThread
  public TimingFragment_ViewBinding(TimingFragment target, View source) {
    this.target = target;

    target.btnInit = Utils.findRequiredViewAsType(source, R.id.btn_init, "field 'btnInit'", ImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", ImageView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", ImageView.class);
    target.btnCup = Utils.findRequiredViewAsType(source, R.id.btn_cup, "field 'btnCup'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timing_text, "field 'timeText'", TextView.class);
    target.rcTime = Utils.findRequiredViewAsType(source, R.id.rc_time, "field 'rcTime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimingFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInit = null;
    target.btnStart = null;
    target.btnPause = null;
    target.btnCup = null;
    target.timeText = null;
    target.rcTime = null;
  }
}
