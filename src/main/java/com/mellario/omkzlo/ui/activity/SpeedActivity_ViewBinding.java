/*
 * Binds SpeedActivity's four view fields and its two click targets. Both listeners pass the tapped
 * view to onViewClicked so its switch can tell the speed button from the back icon; unbind clears
 * the fields and listeners and throws if run twice.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class SpeedActivity_ViewBinding implements Unbinder {
  private SpeedActivity target;

  private View btnSpeedView;

  private View ivBackView;

  @UiThread
  public SpeedActivity_ViewBinding(SpeedActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedActivity_ViewBinding(final SpeedActivity target, View source) {
    this.target = target;

    View view;
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    target.changeBg = Utils.findRequiredViewAsType(source, R.id.changeBg, "field 'changeBg'", RelativeLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    // One lookup serves both the btnSpeed field, through castView, and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'onViewClicked'");
    target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", Button.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id picks the branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParent = null;
    target.changeBg = null;
    target.ivCircle = null;
    target.btnSpeed = null;

    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
