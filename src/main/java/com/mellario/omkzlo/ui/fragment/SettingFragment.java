/*
 * Settings page that, in initWidget, registers itself as listener on three text rows and shows the
 * build's version name. onClick opens the feedback screen, or opens yinsiActivity with a title and
 * an flg value that picks which policy text to show.
 */
package com.mellario.omkzlo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.BuildConfig;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.activity.IssueHelpActivity;
import com.mellario.omkzlo.ad.activity.yinsiActivity;
import com.mellario.omkzlo.ad.base.base.BaseFragment;

/**
 * Settings page (MainActivity page 2): feedback, privacy statement, user agreement and version.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getContentId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        // getView is non-null here because initWidget is called from onViewCreated.
        View view = getView();
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy).setOnClickListener(this);
        view.findViewById(R.id.tv_agreement).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_version)).setText("当前版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored; a new row needs both a registration in initWidget and a
        // case here.
        switch (v.getId()) {
            case R.id.tv_feedback://意见反馈
                startActivity(new Intent(getContext(), IssueHelpActivity.class));
                break;
            case R.id.tv_privacy://隐私声明
                openPolicy("隐私声明", 1);
                break;
            case R.id.tv_agreement://用户协议
                openPolicy("用户协议", 2);
                break;
            default:
                break;
        }
    }

    /**
     * Same extras as UserPolicyDialog: flg 1 shows the privacy text, 2 the user agreement.
     */
    private void openPolicy(String title, int flg) {
        // getContext is non-null here because the click can only come from this fragment's
        // attached view.
        Intent intent = new Intent(getContext(), yinsiActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flg", flg);
        startActivity(intent);
    }
}
