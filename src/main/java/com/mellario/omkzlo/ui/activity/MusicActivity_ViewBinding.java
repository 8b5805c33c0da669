/*
 * Binds MusicActivity's eight view fields by id and wires the back and clean views to its
 * onViewClicked, then undoes all of it in unbind. Each click listener is a
 * DebouncingOnClickListener, which lets ButterKnife drop a click that follows too closely after
 * another. The two clickable views are kept in fields so unbind can remove their listeners after
 * the activity's fields are nulled.
 */
package com.mellario.omkzlo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellario.omkzlo.R;

public class MusicActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind; a null value here is how a repeated
     * unbind is detected.
     */
    private MusicActivity target;

    private View toolBackView;
    private View llCleanView;

    @UiThread
    public MusicActivity_ViewBinding(MusicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicActivity_ViewBinding(final MusicActivity target, View source) {
        this.target = target;

        View view;
        // Using findRequiredView and then castView lets one lookup serve both the field and the
        // click listener. The description string appears in the error when the view is missing or
        // of another type.
        view = Utils.findRequiredView(source, R.id.tool_back, "field 'mBarBack' and method 'onViewClicked'");
        target.mBarBack = Utils.castView(view, R.id.tool_back, "field 'mBarBack'", ImageView.class);
        toolBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can branch on its id, since both views
                // share that method.
                target.onViewClicked(p0);
            }
        });
        target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_title_left, "field 'mBarTitle'", TextView.class);
        target.mTvTotalChoose = Utils.findRequiredViewAsType(source, R.id.tv_total_choose, "field 'mTvTotalChoose'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvChooseHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'mTvChooseHint'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_clean, "field 'mClearLayout' and method 'onViewClicked'");
        target.mClearLayout = Utils.castView(view, R.id.ll_clean, "field 'mClearLayout'", LinearLayout.class);
        llCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rlToolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'rlToolLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicActivity target = this.target;
        // Throws on a second call instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBarBack = null;
        target.mBarTitle = null;
        target.mTvTotalChoose = null;
        target.mRecyclerView = null;
        target.mTvHint = null;
        target.mTvChooseHint = null;
        target.mClearLayout = null;
        target.rlToolLayout = null;
        // Removing the listener drops the view's reference to the activity.
        toolBackView.setOnClickListener(null);
        toolBackView = null;

        llCleanView.setOnClickListener(null);
        llCleanView = null;
    }
}
