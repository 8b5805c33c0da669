/*
 * Shows the device's storage use and the list of installed user apps. Setup reads a target from
 * PhoneUtil.spacePrecent and posts 0 to mProgressHandler, which redraws the bar, label and
 * background and reposts the next value every 50 ms until the target is reached, then sets
 * isStart. mDataHandler fills the space text, and a worker thread running MyRunnable scans
 * packages and hands the user apps to mHandler, which builds the list with ad rows mixed in.
 * onRestart repeats all three only after the count-up finished, and onDestroy clears and nulls the
 * handlers, stopping the count-up and any late scan result.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ui.adapter.SoftManageAdapter;
import com.mellario.omkzlo.ui.dialog.MusicProgressBar;
import com.mellario.omkzlo.ui.entity.AppInfo;
import com.mellario.omkzlo.ui.util.ChangeColorUtil;
import com.mellario.omkzlo.ui.util.PhoneTool;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class SoftwareActivity extends BaseActivity  {
    /**
     * FIRST_AD_POSITION is the list index of the first ad row and ITEMS_PER_AD the step between ad
     * indices, so with 1 and 5 ads land at 1, 6, 11 and so on, with four app rows between ads.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    /**
     * Set only when the count-up reaches mPercent; onRestart checks it so a restart mid count-up
     * does not start a second chain of delayed messages on the same handler.
     */
    private boolean isStart = false;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private SoftManageAdapter mSoftManageAdapter;
    private List<AppInfo> userAppInfos,systemAppInfos,infos;


    @BindView(R.id.progress)
    MusicProgressBar progress;
    /**
     * Target of the count-up; the chain stops only when a step equals it exactly.
     */
    private int mPercent;

    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    /**
     * Type of the next ad row in order cases 1 and 2; it flips between 1 and 2 after each insert
     * and, as a field, keeps its value across reloads, so a later build may start with type 2.
     */
    private int adFlg=1;
    @BindView(R.id.tv_space)
    TextView tvSpace;


    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int percent = (int) msg.obj;
            progress.setProgress(percent);
            //渐变背景
            int startColor1 = Color.parseColor("#33cc99");
            int endColor1 = Color.parseColor("#33cccc");
            int endColor2 = Color.parseColor("#cccc33");

            // Stays 0 if percent falls outside 0..100, since no band matches.
            int color = 0;
            if (percent >= 0 && percent <= 33) {
                // Each band gives a fraction from 0 to 1 for ChangeColorUtil.evaluate with that
                // band's two colors; 66 / 2 is integer 33, so 20 gives 20 / 33, about 0.61.
                float fraction = percent / (float) (66 / 2);
                color = ChangeColorUtil.evaluate(fraction, startColor1, endColor1);
            }
            if (33 < percent && percent <= 66) {
                float fraction = (percent - 33) / (float) (66 / 2);
                color = ChangeColorUtil.evaluate(fraction, endColor1, endColor2);
            }

            int endColor3 = Color.parseColor("#ff3333");
            if (66 < percent && percent <= 100) {
                // The last band spans 34 steps, so 100 gives (100 - 66) / 34 = 1.0.
                float fraction = (percent - 66) / (float) (68 / 2);
                color = ChangeColorUtil.evaluate(fraction, endColor2, endColor3);
            }
            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);

            // A target of 40 takes 41 redraws over about two seconds.
            if (percent == mPercent) {
                isStart = true;
            } else {
                Message message = mProgressHandler.obtainMessage();
                message.obj = percent + 1;
                mProgressHandler.sendMessageDelayed(message, 50);
            }
        }
    };
    private Handler mDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                // Runs on the main thread, where the handler was created, so the view can be set
                // here.
                String availableSpace =  PhoneUtil.availableSpace();
                String totalSpace = PhoneUtil.totalSpace();
                tvSpace.setText("可用/总共："+availableSpace+"/"+totalSpace);
            }
        }
    };

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                // The worker's list replaces the field here on the main thread, so
                // initRecyclerView never reads a list still being filled.
                userAppInfos = (List<AppInfo>) msg.obj;
                initRecyclerView();
            }
        }
    };
    @Override
    protected int getContentId() {
        return R.layout.activity_unstall_soft;
    }


    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        userAppInfos = new ArrayList<>();
        systemAppInfos = new ArrayList<>();
        mPercent = PhoneUtil.spacePrecent();

        mProgressHandler.obtainMessage(0,0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
        // The package scan runs off the main thread; its result comes back through mHandler.
        new Thread(new MyRunnable()).start();

    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }


    class MyRunnable implements Runnable {
        public void run() {
            infos = PhoneTool.getPackages(SoftwareActivity.this);
            // New lists replace the old ones, so a reload from onRestart does not append to the
            // earlier results. Only the user apps are shown: their list reaches userAppInfos on the
            // UI thread, so the shown list stays as it is until then.
            List<AppInfo> userApps = new ArrayList<>();
            systemAppInfos = new ArrayList<>();
            for (AppInfo appInfo : infos) {
                if (appInfo.userApp) {
                    userApps.add(appInfo);
                } else {
                    systemAppInfos.add(appInfo);
                }
            }

            // mHandler is null after onDestroy, so a scan that finishes late posts nothing. It is
            // read once, as onDestroy may null it between a check and a use.
            Handler handler = mHandler;
            if (handler != null) {
                handler.obtainMessage(0, userApps).sendToTarget();
            }

        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Inserts placeholder AppInfo rows into userAppInfos in place, by the Constants.AD_SHOW_ORDER
     * case; any other value inserts none.
     */
    private void initRecyclerView() {
        switch (Constants.AD_SHOW_ORDER){
            case 1:
                // i walks the growing list, but only i below 6 inserts, at 1 + 5 * i, while that
                // index is below the current size. With 10 apps ads go in at 1, 6 and 11 (sizes
                // 10, 11, 12), but 16 is not below 13, so 3 ads and 13 rows result; 0 or 1 apps
                // get none.
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if(i < 6){
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < userAppInfos.size()) {
                            AppInfo ad = new AppInfo();
                            ad.setType(adFlg);
                            if(adFlg==1){
                                adFlg=2;
                            }else{
                                adFlg=1;
                            }
                            userAppInfos.add(position, ad);
                        }
                    }

                }
                break;
            case 2:
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if(i <  6){
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < userAppInfos.size() ) {
                            AppInfo ad = new AppInfo();
                            ad.setType(adFlg);
                            if(adFlg==1){
                                adFlg=2;
                            }else{
                                adFlg=1;
                            }
                            userAppInfos.add(position, ad);
                        }
                    }
                }
                break;
            case 3:
                // Up to three ad rows at 1, 6 and 11, all of type 2; case 4 does the same with
                // type 1.
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if(i<3){
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < userAppInfos.size()) {
                            AppInfo ad = new AppInfo();
                            ad.setType(2);
                            userAppInfos.add(position, ad);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < userAppInfos.size(); i++) {
                    if(i<3){
                        int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (position < userAppInfos.size()) {
                            AppInfo ad = new AppInfo();
                            ad.setType(1);
                            userAppInfos.add(position, ad);
                        }
                    }
                }
                break;
        }
        // A new adapter is made on every build, so a reload from onRestart replaces the old one.
        mSoftManageAdapter = new SoftManageAdapter(this, userAppInfos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSoftManageAdapter);
        mSoftManageAdapter.notifyDataSetChanged();
        mSoftManageAdapter.notifyDataSetChanged();
        // An empty app list gets no ads, so 0 here means no user apps were found.
        if (userAppInfos.size() == 0) {
            mTvHint.setText("暂无应用数据");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }

        mSoftManageAdapter.setListener(new SoftManageAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes userAppInfos, ad rows included.
                viewAppDetail(userAppInfos.get(position));
            }
        });

    }

    private void viewAppDetail(AppInfo appInfo) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + appInfo.getPackagename()));
        startActivity(intent);
    }


    @Override
    protected void onRestart() {
        // While the count-up still runs, a restart leaves the screen and list as they are.
        if (isStart){
            isStart = false;
            mPercent = PhoneUtil.spacePrecent();

            mProgressHandler.obtainMessage(0,0).sendToTarget();
            mDataHandler.obtainMessage(0).sendToTarget();
            new Thread(new MyRunnable()).start();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // mHandler doubles as the flag that cleanup has not run; removing pending messages drops
        // queued count-up steps before the views go away.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mProgressHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
            mProgressHandler = null;
        }
        super.onDestroy();
    }
}
