/*
 * Binds changeBg and ivYun of SpeedAnimationActivity and wires the back icon to its onViewClicked
 * through a debouncing listener; unbind clears them all and throws on a second call.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class SpeedAnimationActivity_ViewBinding implements Unbinder {
  private SpeedAnimationActivity target;

  private View ivBackView;

  @UiThread
  public SpeedAnimationActivity_ViewBinding(SpeedAnimationActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedAnimationActivity_ViewBinding(final SpeedAnimationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or of another type.
    target.changeBg = Utils.findRequiredViewAsType(source, R.id.changeBg, "field 'changeBg'", RelativeLayout.class);
    target.ivYun = Utils.findRequiredViewAsType(source, R.id.iv_yun, "field 'ivYun'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBg = null;
    target.ivYun = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
