/*
 * Menu screen that routes taps. initClick registers the activity itself as the listener for the
 * back button and six category entries. onClick switches on the view id to finish or to start the
 * matching screen for images, videos, both, audio, installer packages or app management. Each tap
 * starts a new screen, and this one stays underneath.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;

/**
 * Deep clean menu: one entry per file category, each opening its own screen.
 */
public class DeepCleanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentId() {
        return R.layout.activity_deep_clean;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initClick() {
        super.initClick();
        // Every view registered here needs a case in onClick; an id without a case falls to
        // default and does nothing.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_image).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
        findViewById(R.id.tv_image_video).setOnClickListener(this);
        findViewById(R.id.tv_music).setOnClickListener(this);
        findViewById(R.id.tv_package).setOnClickListener(this);
        findViewById(R.id.tv_software).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on R.id values needs them to be compile-time constants, which they are in the
        // app module.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_image://图片清理
                startActivity(new Intent(this, ImageActivity.class));
                break;
            case R.id.tv_video://视频清理
                startActivity(new Intent(this, VideoActivity.class));
                break;
            case R.id.tv_image_video://图片、视频清理
                startActivity(new Intent(this, ImageVideoActivity.class));
                break;
            case R.id.tv_music://音频清理
                startActivity(new Intent(this, MusicActivity.class));
                break;
            case R.id.tv_package://安装包清理
                startActivity(new Intent(this, PackageActivity.class));
                break;
            case R.id.tv_software://软件管理
                startActivity(new Intent(this, SoftwareActivity.class));
                break;
            default:
                break;
        }
    }
}
