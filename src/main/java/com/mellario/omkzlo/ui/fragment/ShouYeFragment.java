/*
 * Home page that registers itself as click listener on four entries in initWidget. onClick starts
 * the matching screen: rubbish scan, speed up, deep clean or news.
 */
package com.mellario.omkzlo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseFragment;
import com.mellario.omkzlo.ui.activity.DeepCleanActivity;
import com.mellario.omkzlo.ui.activity.NewsActivity;
import com.mellario.omkzlo.ui.activity.RubbishScanActivity;
import com.mellario.omkzlo.ui.activity.SpeedActivity;

/**
 * Home page (MainActivity page 0): entries for junk clean, speed up, deep clean and news.
 */
public class ShouYeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getContentId() {
        return R.layout.fragment_shouye;
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        // getView is non-null here because initWidget is called from onViewCreated.
        View view = getView();
        view.findViewById(R.id.tv_rubbish_clean).setOnClickListener(this);
        view.findViewById(R.id.tv_speed).setOnClickListener(this);
        view.findViewById(R.id.tv_deep_clean).setOnClickListener(this);
        view.findViewById(R.id.tv_news).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored; a new entry needs both a registration in initWidget and
        // a case here.
        switch (v.getId()) {
            case R.id.tv_rubbish_clean://垃圾清理
                // Each tap starts a new activity on top, and the main screen hosting this page
                // stays underneath.
                startActivity(new Intent(getContext(), RubbishScanActivity.class));
                break;
            case R.id.tv_speed://手机加速
                startActivity(new Intent(getContext(), SpeedActivity.class));
                break;
            case R.id.tv_deep_clean://深度清理
                startActivity(new Intent(getContext(), DeepCleanActivity.class));
                break;
            case R.id.tv_news://新闻资讯
                startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            default:
                break;
        }
    }
}
