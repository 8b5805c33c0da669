/*
 * Connects RubbishCleanActivity's view fields and click handler to the inflated layout. The
 * constructor looks up each id under the source view, fails if a required view is absent, stores
 * views in the activity's fields, and attaches click listeners that forward to onViewClicked for
 * seven ids. Views that take clicks are also kept here so unbind can detach their listeners.
 * unbind clears both the activity's fields and those listeners, and may be called once.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class RubbishCleanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private RubbishCleanActivity target;

  /**
   * Kept only so unbind can remove their listeners; iv_back and iv_shenduClear have no field in
   * the activity.
   */
  private View cbCacheView;
  private View cbUninstallView;
  private View cbAdView;
  private View cbPackageView;
  private View btnStopView;
  private View ivBackView;
  private View ivShenduClearView;

  @UiThread
  public RubbishCleanActivity_ViewBinding(RubbishCleanActivity target) {
    // Binds against the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RubbishCleanActivity_ViewBinding(final RubbishCleanActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view, for the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.cb_cache, "field 'cbCache' and method 'onViewClicked'");
    target.cbCache = Utils.castView(view, R.id.cb_cache, "field 'cbCache'", CheckBox.class);
    cbCacheView = view;
    // Debouncing listener, so repeated rapid clicks are not all forwarded; the click is then
    // handed to the activity's single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout rows are only stored and get no listener.
    target.rlCacheLayout = Utils.findRequiredViewAsType(source, R.id.rl_cache_layout, "field 'rlCacheLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_uninstall, "field 'cbUninstall' and method 'onViewClicked'");
    target.cbUninstall = Utils.castView(view, R.id.cb_uninstall, "field 'cbUninstall'", CheckBox.class);
    cbUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlUninstallLayout = Utils.findRequiredViewAsType(source, R.id.rl_uninstall_layout, "field 'rlUninstallLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_ad, "field 'cbAd' and method 'onViewClicked'");
    target.cbAd = Utils.castView(view, R.id.cb_ad, "field 'cbAd'", CheckBox.class);
    cbAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'rlAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_package, "field 'cbPackage' and method 'onViewClicked'");
    target.cbPackage = Utils.castView(view, R.id.cb_package, "field 'cbPackage'", CheckBox.class);
    cbPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPackageLayout = Utils.findRequiredViewAsType(source, R.id.rl_package_layout, "field 'rlPackageLayout'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.mLChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'mLChangeBg'", LinearLayout.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and deep-clean icons get listeners only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shenduClear, "method 'onViewClicked'");
    ivShenduClearView = view;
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
    RubbishCleanActivity target = this.target;
    // A second call fails instead of touching already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer refers to the views.
    target.cbCache = null;
    target.rlCacheLayout = null;
    target.cbUninstall = null;
    target.rlUninstallLayout = null;
    target.cbAd = null;
    target.rlAdLayout = null;
    target.cbPackage = null;
    target.rlPackageLayout = null;
    target.tvNumber = null;
    target.mLChangeBg = null;
    target.tvFormat = null;
    target.llClean = null;
    target.tvClear = null;
    target.btnStop = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    cbCacheView.setOnClickListener(null);
    cbCacheView = null;
    cbUninstallView.setOnClickListener(null);
    cbUninstallView = null;
    cbAdView.setOnClickListener(null);
    cbAdView = null;
    cbPackageView.setOnClickListener(null);
    cbPackageView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShenduClearView.setOnClickListener(null);
    ivShenduClearView = null;
  }
}
