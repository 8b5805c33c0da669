/*
 * Stand-in for the ad SDK (com.by.zhangying.adhelper): its permission dialog, a plain dialog
 * that says why the app needs the permissions and offers to ask again or to go on without them.
 */
package com.by.zhangying.adhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionDialog extends Dialog {
    private final OnClickListener listener;

    public PermissionDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText("应用需要存储、电话和位置权限才能扫描和清理手机，请授予权限。");
        layout.addView(message);
        Button retry = new Button(getContext());
        retry.setText("重新授权");
        retry.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        layout.addView(retry);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    public interface OnClickListener {
        void onClick();

        void onCancel();
    }
}
