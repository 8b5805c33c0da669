/*
 * First-launch consent dialog with four tappable texts. Agreeing dismisses it, stores true under
 * AD.IS_FIRST_START in shared preferences and asks the listener to display an ad. The two link
 * texts each open yinsiActivity with a title and a flg value of 1 or 2. Disagreeing ends the
 * process at once.
 */
package com.mellario.omkzlo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.activity.yinsiActivity;
import com.mellario.omkzlo.ad.util.AD;
import com.mellario.omkzlo.ad.util.SharedPreUtils;

public class UserPolicyDialog extends Dialog implements View.OnClickListener {
    private OnDialogDismissListener listener;
    private final Context context;
    private String TAG = "UserPolicyDialog";

    public UserPolicyDialog(@NonNull Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        setCanceledOnTouchOutside(true);
        // Set after the outside-touch setting, so neither the back key nor an outside touch
        // cancels; the user has to pick one of the options.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        // Full width, with the height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_agree:
                // The dialog is dismissed first, then the preference is written and the listener
                // is called.
                dismiss();
                SharedPreUtils.getInstance().putBoolean(AD.IS_FIRST_START,true);
                if (listener !=null ){
                    listener.displayAd();
                }
                break;
            case R.id.tv_yinsi:
                //隐私声明
                Intent intent1 = new Intent(context, yinsiActivity.class);
                intent1.putExtra("title", "隐私声明");
                // flg is 1 here and 2 for the agreement link, so the same activity can tell the
                // two requests apart.
                intent1.putExtra("flg", 1);
                context.startActivity(intent1);
                break;
            case R.id.tv_yonghu:
                //用户协议
                Intent intent2 = new Intent(context, yinsiActivity.class);
                intent2.putExtra("title", "用户协议");
                intent2.putExtra("flg", 2);
                context.startActivity(intent2);
                break;
            case R.id.tv_dialog_disagree:
                // Nothing is written to preferences on this path, and the process ends without
                // dismissing the dialog.
                System.exit(0);
                break;
            default:
                break;
        }

    }

    public interface OnDialogDismissListener {
        void displayAd();
    }
}
