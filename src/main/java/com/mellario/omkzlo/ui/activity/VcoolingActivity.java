/*
 * Shows a rotating fan image while a self-rescheduling Handler counts from 0 to 80 in 300 ms
 * steps. At the end it posts a batteryN(1) event, opens ClearFinishActivity with a title extra and
 * closes itself. onCreate sends the first message, and onDestroy removes pending messages and
 * clears isStart.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.event.batteryN;
import com.mellario.omkzlo.ui.util.AnimationUtil;

import org.greenrobot.eventbus.EventBus;

public class VcoolingActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_fun_top)
    ImageView ivFunTop;
    private boolean isStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);
        ButterKnife.bind(this);

        // The counter must be a Long, because handleMessage casts obj to long and a boxed Integer
        // here would fail with ClassCastException.
        Message msg = mHandler.obtainMessage();
        msg.obj = 0L;
        mHandler.sendMessageDelayed(msg, 0);

        // Starts the fan spin, which onDestroy clears again.
        ivFunTop.startAnimation(AnimationUtil.createRotateAnimation(359, 0, 500));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isStart) return;
            long data = (long) msg.obj;
            // Each value from 0 to 79 schedules the next value 300 ms later, so the finish branch
            // runs after 80 steps, about 24 seconds after onCreate.
            if (data < 80) {
                Message message = mHandler.obtainMessage();
                message.obj = data + 1;
                mHandler.sendMessageDelayed(message, 300);
            } else {
                EventBus.getDefault().post(new batteryN(1));
                Intent intent = new Intent(VcoolingActivity.this, ClearFinishActivity.class);
                intent.putExtra("title","电池降温完成");
                startActivity(intent);

                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping queued messages before nulling the field stops the count; isStart also makes
        // handleMessage return early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        isStart = false;
        ivFunTop.clearAnimation();
        super.onDestroy();
    }
}
