/*
 * Plays the speed-up animation: a handler counts from 100 down to 0, one step every 10 ms,
 * recoloring the background by the same three bands as the other screens, and at 90 shows and
 * animates the ivYun layout. At 0 it shows a video ad and, once the video closes, opens
 * ClearFinishActivity with a title extra and finishes.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.util.ChangeColorUtil;

public class SpeedAnimationActivity extends AppCompatActivity {

    @BindView(R.id.changeBg)
    RelativeLayout changeBg;
    @BindView(R.id.iv_yun)
    RelativeLayout ivYun;
    Animation animYun;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Counting down runs the bands in reverse: 100 gives fraction 1.0 in the top band, 0
            // gives 0 in the bottom one.
            int percent = (int) msg.obj;
            //渐变背景
            int startColor1 = Color.parseColor("#33cc99");
            int endColor1 = Color.parseColor("#33cccc");
            int endColor2 = Color.parseColor("#cccc33");

            int color = 0;
            if (percent >= 0 && percent <= 33) {
                float fraction = percent / (float) (66 / 2);
                color = ChangeColorUtil.evaluate(fraction, startColor1, endColor1);
            }
            if (33 < percent && percent <= 66) {
                float fraction = (percent - 33) / (float) (66 / 2);
                color = ChangeColorUtil.evaluate(fraction, endColor1, endColor2);
            }

            int endColor3 = Color.parseColor("#ff3333");
            if (66 < percent && percent <= 100) {
                float fraction = (percent - 66) / (float) (68 / 2);
                color = ChangeColorUtil.evaluate(fraction, endColor2, endColor3);
            }
            changeBg.setBackgroundColor(color);
            // At 0 the countdown ends. One second later, posted so the main thread stays free, the
            // video ad is shown, and the finish screen opens only once the video closes.
            if (percent == 0) {

                mHandler.postDelayed(() -> ADHelper.getInstance().showVideoAD(SpeedAnimationActivity.this, new RewardVideoHelper.OnRewardVideoListener() {
                    @Override
                    public void onVideoClose() {
                        Intent intent = new Intent(SpeedAnimationActivity.this, ClearFinishActivity.class);
                        intent.putExtra("title", "加速已完成");
                        startActivity(intent);
                        finish();
                    }
                }), 1000);

            } else {
                // Hit once on the way down, so the animation starts a single time, about 100 ms
                // after the count begins.
                if(percent==90){
                    ivYun.setVisibility(View.VISIBLE);
                    ivYun.startAnimation(animYun);
                }

                Message message = mHandler.obtainMessage();
                message.obj = percent - 1;
                // From 100, 100 steps of 10 ms reach 0 in about one second.
                mHandler.sendMessageDelayed(message, 10);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_animation);
        ButterKnife.bind(this);
        // The first step is handled only after onCreate returns, so animYun, loaded below, is set
        // before step 90 uses it.
        mHandler.obtainMessage(0, 100).sendToTarget();

        animYun = AnimationUtils.loadAnimation(this, R.anim.show_yun);

              animYun.setFillEnabled(true); //使其可以控制填充效果
              animYun.setFillAfter(true); //设置可以停留在最后一帧

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending steps and the delayed ad post when the screen closes early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
