/*
 * Connects RubbishScanActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, assigns it to the activity, and wires btn_stop and iv_back to
 * onViewClicked. unbind undoes this once by clearing the fields and listeners, and a second call
 * throws.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class RubbishScanActivity_ViewBinding implements Unbinder {
    private RubbishScanActivity target;

    private View btnStopView;
    private View ivBackView;

    @UiThread
    public RubbishScanActivity_ViewBinding (RubbishScanActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RubbishScanActivity_ViewBinding (final RubbishScanActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, and the string
        // names the field in that error.
        target.ivCircleScan = Utils.findRequiredViewAsType(source, R.id.iv_circle_scan, "field 'ivCircleScan'", ImageView.class);
        target.ivCacheRubbish = Utils.findRequiredViewAsType(source, R.id.iv_cache_rubbish, "field 'ivCacheRubbish'", ImageView.class);
        target.ivUninstallResidual = Utils.findRequiredViewAsType(source, R.id.iv_uninstall_residual, "field 'ivUninstallResidual'", ImageView.class);
        target.ivAdRubbish = Utils.findRequiredViewAsType(source, R.id.iv_ad_rubbish, "field 'ivAdRubbish'", ImageView.class);
        target.ivInstallPackage = Utils.findRequiredViewAsType(source, R.id.iv_install_package, "field 'ivInstallPackage'", ImageView.class);
        target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
        target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
        View view;
        // btn_stop is both a field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
        target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
        // Kept so unbind can detach the listener.
        btnStopView = view;
        // The debouncing listener drops rapid repeat clicks, so the label check in onViewClicked
        // sees one click at a time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back has no field, only a click handler.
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
        RubbishScanActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCircleScan = null;
        target.ivCacheRubbish = null;
        target.ivUninstallResidual = null;
        target.ivAdRubbish = null;
        target.ivInstallPackage = null;
        target.tvTotalSize = null;
        target.tvFormat = null;
        target.tvScan = null;
        target.btnStop = null;

        // Clearing the listeners stops the views from holding a reference back to the activity.
        btnStopView.setOnClickListener(null);
        btnStopView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
