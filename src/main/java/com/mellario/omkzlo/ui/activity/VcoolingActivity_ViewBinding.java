/*
 * Binds VcoolingActivity's two ImageView fields by view id, and clears them again in unbind.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class VcoolingActivity_ViewBinding implements Unbinder {
  private VcoolingActivity target;

  @UiThread
  public VcoolingActivity_ViewBinding(VcoolingActivity target) {
    // Looks the views up in the activity's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VcoolingActivity_ViewBinding(VcoolingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivFunTop = Utils.findRequiredViewAsType(source, R.id.iv_fun_top, "field 'ivFunTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VcoolingActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFunTop = null;
  }
}
