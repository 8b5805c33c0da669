/*
 * Binds PackageActivity's view fields to the views of its layout by id, and sends clicks on the
 * select-all label, the select-all box, the clean button and the back icon to onViewClicked.
 * ButterKnife.bind in the activity's onCreate leads here. findRequiredView and
 * findRequiredViewAsType throw when an id is missing or has another type, so the layout must hold
 * all of these ids. unbind clears the fields and listeners again.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.dialog.MusicProgressBar;

public class PackageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks the binding as used.
   */
  private PackageActivity target;

  /**
   * Click views are kept so that unbind can remove their listeners.
   */
  private View tvQuanView;

  private View checkboxAllChooseView;

  private View btnCleanAllView;

  private View ivBackView;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvChooseHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'mTvChooseHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quan, "field 'mTvQuan' and method 'onViewClicked'");
    target.mTvQuan = Utils.castView(view, R.id.tv_quan, "field 'mTvQuan'", TextView.class);
    tvQuanView = view;
    // DebouncingOnClickListener ignores further clicks on the bound views until a re-enable step
    // it posts to the main thread has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_all_choose, "field 'mCheckboxAllChoose' and method 'onViewClicked'");
    target.mCheckboxAllChoose = Utils.castView(view, R.id.checkbox_all_choose, "field 'mCheckboxAllChoose'", CheckBox.class);
    checkboxAllChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cleanAll, "field 'mBtnCleanAll' and method 'onViewClicked'");
    target.mBtnCleanAll = Utils.castView(view, R.id.btn_cleanAll, "field 'mBtnCleanAll'", Button.class);
    btnCleanAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // The back icon gets no field, only a click handler.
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
    PackageActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChooseHint = null;
    target.mTvQuan = null;
    target.mCheckboxAllChoose = null;
    target.mRecyclerView = null;
    target.mTvHint = null;
    target.mBtnCleanAll = null;
    target.progress = null;
    target.tvPercent = null;
    target.llChangeBg = null;
    target.tvSpace = null;
    target.tvSize = null;

    // Removing the listeners means these views no longer reach the activity through them.
    tvQuanView.setOnClickListener(null);
    tvQuanView = null;
    checkboxAllChooseView.setOnClickListener(null);
    checkboxAllChooseView = null;
    btnCleanAllView.setOnClickListener(null);
    btnCleanAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
