/*
 * Shows the cleaned size from the "size" extra and spins the clean icon. After DURATION, a task
 * posted on mHandler replaces this screen with ClearFinishActivity titled as a completed clean.
 * onDestroy drops that task and stops the animation.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ui.util.AnimationUtil;
import com.mellario.omkzlo.ui.util.PhoneUtil;

/**
 * Short cleaning animation after RubbishCleanActivity. The "size" extra counts steps of 10000 KB;
 * after about 2 s the finish screen opens.
 */
public class CleanAnimationActivity extends BaseActivity {

    private static final long DURATION = 2000;

    private ImageView mIvClean;
    private final Handler mHandler = new Handler();
    private final Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(CleanAnimationActivity.this, ClearFinishActivity.class);
            intent.putExtra("title", "清理完成");
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_clean_animation;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With size 3, bytes2kb gets 30000 and bytesToFormat gets 30,720,000 bytes; a missing
        // extra gives 0 for both.
        super.initData(savedInstanceState);
        // Steps to KB, then to bytes for the unit, like the clean screen.
        long size = getIntent().getLongExtra("size", 0);
        ((TextView) findViewById(R.id.tv_size)).setText(PhoneUtil.bytes2kb(size * 10000));
        ((TextView) findViewById(R.id.tv_format)).setText(PhoneUtil.bytesToFormat(size * 10000 * 1024));

        mIvClean = findViewById(R.id.iv_clean);
        // Rotation from 0 to 359 degrees over 500 ms, built by AnimationUtil.
        mIvClean.startAnimation(AnimationUtil.createRotateAnimation(0, 359, 500));
        mHandler.postDelayed(mFinishTask, DURATION);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending finish task, so a screen closed before 2 s does not open
        // ClearFinishActivity.
        mHandler.removeCallbacksAndMessages(null);
        if (mIvClean != null) {
            mIvClean.clearAnimation();
        }
        super.onDestroy();
    }
}
