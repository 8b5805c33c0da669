/*
 * Connects ToolFragment's view fields and click handler to a created view, and later releases
 * them. The constructor looks up each bound id in the source view, stores the results in the
 * fragment's fields, and attaches listeners to three buttons that all call onViewClicked. unbind
 * clears those fields and listeners and may run once per instance.
 */
package com.mellario.omkzlo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses the null value to detect a second call.
   */
  private ToolFragment target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View repairButton;

  private View coolingButton;

  private View cesuButton;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_Vrepair, "method 'onViewClicked'");
    repairButton = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Vcooling, "method 'onViewClicked'");
    coolingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Vcesu, "method 'onViewClicked'");
    cesuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of touching released views.
    this.target = null;

    target.tvVoltage = null;
    target.tvStatus = null;
    target.tvTemperature = null;
    target.progressBar = null;
    target.tvBattery = null;
    target.tvTime = null;
    target.ivDian = null;

    // Removing the listeners drops their hold on the fragment, which each anonymous listener
    // reaches through target.
    repairButton.setOnClickListener(null);
    repairButton = null;
    coolingButton.setOnClickListener(null);
    coolingButton = null;
    cesuButton.setOnClickListener(null);
    cesuButton = null;
  }
}
