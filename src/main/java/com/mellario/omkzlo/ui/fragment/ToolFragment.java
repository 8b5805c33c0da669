/*
 * Shows battery figures from the system battery broadcast and offers cooling, repair and speed
 * actions. initData registers a receiver for ACTION_BATTERY_CHANGED. Its onReceive copies level,
 * voltage and temperature into fields and writes them to the bound views. onDestroyView
 * unregisters that receiver, EventBus and the view bindings. Cooling and repair results arrive as
 * batteryN events on the main thread and change the shown time, the shown temperature and the
 * shared Constants.STATUS score. The three buttons open separate activities, and the cooling one
 * goes through a video ad callback.
 */
package com.mellario.omkzlo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.zhangying.adhelper.ADHelper;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseFragment;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ui.activity.CesuActivity;
import com.mellario.omkzlo.ui.activity.VcoolingActivity;
import com.mellario.omkzlo.ui.activity.VrepairActivity;
import com.mellario.omkzlo.ui.event.batteryN;
import com.mellario.omkzlo.ui.util.Tool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolFragment extends BaseFragment {
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.ProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    Unbinder unbinder;

    private String batteryStatus; //当前电池状态
    private double batteryTemperature; //当前电池温度
    private int batteryVoltage; //当前电池电压
    private int batteryLevel; //当前电池电量
    private String batteryTemp;

    /**
     * Set by the first cooling event, and nothing here sets it back to false, so later cooling
     * events on this instance only show a toast.
     */
    private boolean isCooling=false;

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Constants.STATUS is static, so this score is shared beyond this fragment and gets a new
        // random value each time initData runs; repair events then add to it.
        Constants.STATUS = Tool.createRandomNum(70, 90);
        // The isRegistered check stops a repeated initData from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last battery
        // state right after registering rather than waiting for the next change.
        getContext().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the click handler to this view, and keeps the Unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the event and broadcast registrations made in initData before unbind clears the
        // views they write to.
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(mBatInfoReceiver);
        unbinder.unbind();
    }


    //电池广播接收者
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras default to 0. The level is shown as a percentage without reading
                // the scale extra, voltage is in millivolts, and temperature is in tenths of a
                // degree Celsius, so 305 means 30.5℃.
                batteryLevel = intent.getIntExtra("level", 0);
                batteryVoltage = intent.getIntExtra("voltage", 0);
                batteryTemperature = intent.getIntExtra("temperature", 0);

                tvBattery.setText(batteryLevel + "%");
                tvTime.setText(getBatteryTime(batteryLevel));
                tvVoltage.setText(batteryVoltage + "mV");//电池电压
                // The score comes from the shared Constants.STATUS, not from the intent, so each
                // broadcast redraws the current score.
                tvStatus.setText(Constants.STATUS + "分");
                //电池温度
                String temperature = batteryTemperature * 0.1 + "℃";
                // Keeps the first four characters of the double text, so "30.500000000000004℃"
                // shows as "30.5℃"; below ten degrees they already hold the sign, which is dropped.
                tvTemperature.setText(temperature.substring(0, 4).replace("℃", "") + "℃");

                // With the max fixed at 100, the fill equals the level; for example, level 42
                // fills 42 percent of the bar.
                progressBar.setIndeterminate(false);
                progressBar.setMax(100);
                progressBar.setProgress(batteryLevel);
                // Only a level of exactly 100 switches to the iv_dian image, and every other level
                // uses the default one.
                if (batteryLevel == 100) {
                    ivDian.setImageResource(R.drawable.iv_dian);
                } else {
                    ivDian.setImageResource(R.drawable.iv_dian_default);
                }

            }
        }

    };


    @Override
    protected int getContentId() {
        return R.layout.fragment_tool;
    }

    @OnClick({R.id.btn_Vrepair, R.id.btn_Vcooling, R.id.btn_Vcesu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Vrepair:
                startActivity(new Intent(this.getContext(), VrepairActivity.class));
                break;
            case R.id.btn_Vcooling:
                // VcoolingActivity is started inside the callback passed to showVideoAD, so it
                // opens only when ADHelper runs that callback.
                ADHelper.getInstance().showVideoAD(this.getActivity(), () -> startActivity(new Intent(this.getContext(), VcoolingActivity.class)));
                break;
            case R.id.btn_Vcesu:
                startActivity(new Intent(this.getContext(), CesuActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Picks a multiplier band from the level and scales a random value by batteryLevel, so the
     * text changes on every call. For example, level 70 gives batteryLevel × (random + 11000). A
     * level of 0 or below matches no band and returns null.
     */
    public String getBatteryTime(int level) {
        String time = null;
        // The band tests read the level parameter, but the product always uses the batteryLevel
        // field, so a caller passing batteryLevel + 1 can move to a higher band while the scale
        // stays at batteryLevel.
        if (level > 80) {
            time = "预估时长" + Tool.generateTime((batteryLevel * (Tool.createRandomNum(1, 1000) + 15 * 1000))) + "m";
        } else if ((level > 60 && batteryLevel < 81)) {
            time = "预估时长" + Tool.generateTime((batteryLevel * (Tool.createRandomNum(1, 1000) + 11 * 1000))) + "m";
        } else if ((level > 40 && batteryLevel < 61)) {
            time = "预估时长" + Tool.generateTime((batteryLevel * (Tool.createRandomNum(1, 1000) + 8800))) + "m";
        } else if ((level > 20 && batteryLevel < 41)) {
            time = "预估时长" + Tool.generateTime((batteryLevel * (Tool.createRandomNum(1, 1000) + 4 * 1000))) + "m";
        } else if ((level > 0 && batteryLevel < 21)) {
            time = "预估时长" + Tool.generateTime((batteryLevel * (Tool.createRandomNum(1, 1000) + 1 * 1000))) + "m";
        }
        return time;
    }


    /**
     * EventBus delivers this on the main thread, which lets it update views directly; type 1 runs
     * cooling and every other type runs repair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//声明订阅方法，在主线程接收
    public void receiverBus(batteryN event) {
        if (event.getTYPE() == 1) {
            //降温后重新估算续航时长
            if(isCooling){
                Toast.makeText(getContext(),"降温已成功，请稍后再次降温",Toast.LENGTH_SHORT).show();
            }else{
                // The extra 1 can lift the band: at level 80 the check sees 81 and picks the 15000
                // base, so the estimate becomes 80 × (random + 15000).
                tvTime.setText(getBatteryTime(batteryLevel + 1));
                //降温后电池温度-0.2
                String temperature2 = batteryTemperature * 0.1 - 0.2 + "℃";
                // Uses the same four-character cut as onReceive. The 0.2 drop is only displayed,
                // and batteryTemperature keeps the real reading, so the next broadcast shows the
                // real value again.
                tvTemperature.setText(temperature2.substring(0, 4).replace("℃", "") + "℃");
                isCooling=true;
                Toast.makeText(getContext(),"降温成功,电池温度-0.2\u2103",Toast.LENGTH_SHORT).show();
            }

        } else {
            //修复电池+2~5
            int add = Tool.createRandomNum(2, 5);
            // The new score must stay under 95: from STATUS 88 an add of 4 gives 92 and is kept,
            // while from 92 an add of 3 or more reaches 95 and is refused, leaving STATUS
            // unchanged.
            if ((Constants.STATUS + add) < 95) {
                Constants.STATUS += add;
                tvStatus.setText(Constants.STATUS + "分");
                Toast.makeText(getContext(),"电池修复成功",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getContext(),"修复失败，当前电池状态已经很好了",Toast.LENGTH_SHORT).show();
            }

        }
    }

}
