/*
 * Counts a percentage up from 0 to the value of PhoneUtil.spacePrecent, one step every 70 ms,
 * showing the number and recoloring the background and button text while an image spins. On
 * reaching the target the handler is released, the spin stops and the speed button appears;
 * tapping it opens SpeedAnimationActivity and closes this screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.util.AnimationUtil;
import com.mellario.omkzlo.ui.util.ChangeColorUtil;
import com.mellario.omkzlo.ui.util.PhoneUtil;

public class SpeedActivity extends AppCompatActivity {

    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.changeBg)
    RelativeLayout changeBg;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.btn_speed)
    Button btnSpeed;
    private int mPercent;
    private Animation mCircleAnimation;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int percent = (int) msg.obj;
            //渐变背景
            int startColor1 = Color.parseColor("#33cc99");
            int endColor1 = Color.parseColor("#33cccc");
            int endColor2 = Color.parseColor("#cccc33");

            int color = 0;
            // Same three bands as in SoftwareActivity, each giving a 0 to 1 fraction; 80 gives (80
            // - 66) / 34, about 0.41, and values outside 0 to 100 leave color at 0.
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
            tvParent.setText("" + percent);
            changeBg.setBackgroundColor(color);
            btnSpeed.setTextColor(color);
            // The stop needs an exact match; once releaseHandler nulls mHandler no further step is
            // posted, and the button is shown only here.
            if (percent == mPercent) {
                releaseHandler();
                ivCircle.clearAnimation();
                btnSpeed.setVisibility(View.VISIBLE);
            } else {
                Message message = mHandler.obtainMessage();
                message.obj = percent + 1;
                mHandler.sendMessageDelayed(message, 70);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        ButterKnife.bind(this);
        mPercent = PhoneUtil.spacePrecent();
        // The first step is handled after onCreate returns, so the views are bound and the spin
        // started by then.
        mHandler.obtainMessage(0, 0).sendToTarget();
        mCircleAnimation = AnimationUtil.createRotateAnimation(0.0F, 359.0F, 900);
        ivCircle.startAnimation(mCircleAnimation);
    }

    private void releaseHandler() {
        // Removes any pending step and nulls the field, so onDestroy later finds nothing to clear.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.btn_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_speed://加速
                // Finishing right after the start means back from the next screen skips this one.
                startActivity(new Intent(SpeedActivity.this,SpeedAnimationActivity.class));
                finish();
                break;
        }
    }
}
