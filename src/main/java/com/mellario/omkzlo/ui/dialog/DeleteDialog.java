/*
 * Full-screen confirmation dialog on a transparent background that shows a caller-supplied title
 * and an ad in its fl_ad container. Confirming runs the caller's callback and then dismisses;
 * declining only dismisses.
 */
package com.mellario.omkzlo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.mellario.omkzlo.R;

/**
 * Delete Dialog
 */

public class DeleteDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast to Activity in initView for the ad call, so it must be an Activity.
     */
    private final Context context;
    private final OnClickListener listener;
    private String title;
    private TextView mTv_title;

    public DeleteDialog(@NonNull Context context, String title, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);
        // setCancelable(false) comes after the outside-touch setting, so neither the back key nor
        // an outside touch cancels; the dialog closes only through its two buttons.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
    }

    private void initView() {
        FrameLayout layout = this.findViewById(R.id.fl_ad);

        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        mTv_title = findViewById(R.id.tv_delete_title);
        mTv_title.setText(title);
        // The ad is requested after the buttons and title are set, and it fills the fl_ad
        // container found at the top of this method.
        ADHelper.getInstance().showInfoAD((Activity) context, layout, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null) {
                    // The callback runs before dismiss, while the dialog is still showing.
                    listener.onClick();
                }
                this.dismiss();
                break;
            case R.id.btn_no:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface OnClickListener {
        void onClick();
    }

}
