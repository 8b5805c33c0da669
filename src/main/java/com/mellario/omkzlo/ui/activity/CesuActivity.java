/*
 * Reads the instantaneous battery current from BatteryManager and the plug type from the sticky
 * battery broadcast, shows both as text, and wires the back button. All of this happens once, in
 * initData.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;

/**
 * Charging speed: the battery's current (microamperes, shown in mA) and how it is plugged, read
 * once when the screen opens.
 */
public class CesuActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_cesu;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        // Integer division by 1000 truncates toward zero, so 1,500,800 becomes 1500mA and -900
        // becomes 0mA.
        int current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        ((TextView) findViewById(R.id.tv_current)).setText(current / 1000 + "mA");

        // Sticky broadcast: registering with a null receiver returns the last battery state.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null intent leaves plugged at 0, which pluggedText shows as not charging.
        int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        ((TextView) findViewById(R.id.tv_plugged)).setText(pluggedText(plugged));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps the EXTRA_PLUGGED value to a label; 0 and any value not listed here fall to the
     * default, not charging.
     */
    private String pluggedText(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "交流电充电";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "USB充电";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return "无线充电";
            default:
                return "未充电";
        }
    }
}
