/*
 * Repair screen driven by a Handler that reschedules itself. Each message carries a Long percent,
 * updates the bar and label, and posts the next value 30 ms later. At 100 it posts batteryN(2) on
 * the default EventBus, opens ClearFinishActivity with the repair title and finishes. onDestroy
 * clears queued messages and clears isStart so the chain stops.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ui.event.batteryN;

import org.greenrobot.eventbus.EventBus;

/**
 * Battery repair screen, the sibling of VcoolingActivity: counts 0 to 100 (one step every 30 ms,
 * about 3 s), then posts a repair event (type 2) and opens the finish screen.
 */
public class VrepairActivity extends BaseActivity {

    private ProgressBar mPbRepair;
    private TextView mTvPercent;
    private boolean isStart = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_vrepair;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPbRepair = findViewById(R.id.pb_repair);
        mTvPercent = findViewById(R.id.tv_repair_percent);

        // obj must be a Long, as in VcoolingActivity.
        Message msg = mHandler.obtainMessage();
        // 0L autoboxes to Long, which handleMessage casts to long; an Integer here would throw
        // ClassCastException.
        msg.obj = 0L;
        // A zero delay still goes through the message queue, so the first update runs after
        // initData returns.
        mHandler.sendMessageDelayed(msg, 0);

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
            // Ends the chain once onDestroy has cleared isStart.
            if (!isStart) return;
            long data = (long) msg.obj;
            mPbRepair.setProgress((int) data);
            mTvPercent.setText(data + "%");
            // The chain runs 101 messages, 0 through 100, and only the message carrying 100 takes
            // the else branch.
            if (data < 100) {
                Message message = mHandler.obtainMessage();
                message.obj = data + 1;
                mHandler.sendMessageDelayed(message, 30);
            } else {
                // Any type other than 1 is a repair for ToolFragment.
                EventBus.getDefault().post(new batteryN(2));
                Intent intent = new Intent(VrepairActivity.this, ClearFinishActivity.class);
                intent.putExtra("title", "电池修复完成");
                startActivity(intent);

                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        isStart = false;
        super.onDestroy();
    }
}
