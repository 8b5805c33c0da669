/*
 * Shows the junk totals from an earlier scan, lets the user tick or untick four rows (cache,
 * uninstall, ad, package), and runs a stepped countdown when cleaning starts. Sizes arrive in
 * bytes through the intent and are turned into steps of 10000 KB; stopIndex is the step the
 * display should settle on. Ticking, unticking and the clean button each post a start step to
 * mHandler, which moves the shown number one step per message toward stopIndex and recolours the
 * background as it goes. During cleaning the countdown hides the rows in turn; after the last
 * row's animation it opens CleanAnimationActivity and closes this one.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ui.util.AnimationUtil;
import com.mellario.omkzlo.ui.util.ChangeColorUtil;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import java.io.File;
import java.util.List;

public class RubbishCleanActivity extends BaseActivity {

    /**
     * The four totals are in bytes, read from the intent in initData; each defaults to 0 when its
     * extra is absent.
     */
    private long totalCacheSize;
    private long totalADSize;
    private long totalUninstallSize;
    private long PackageSize;
    /**
     * Chooses how many rows initWidget shows and ticks, from 1 (cache only) to 4 (all).
     */
    private int scan_porgress;
    /**
     * Sum of the four totals in KB; the countdown's row thresholds are measured from it.
     */
    private long count;
    /**
     * Step (10000 KB each) at which the handler loop stops; the handler reads it on every message,
     * so a change redirects a loop already running.
     */
    private long stopIndex;
    /**
     * Step count captured when cleaning starts, passed on as the "size" extra.
     */
    private long IntentSize;
    /**
     * One hide animation per row, so each row's listener is attached to its own instance.
     */
    private Animation mHideAnimation;
    private Animation mHideAnimation2;
    private Animation mHideAnimation3;
    private Animation mHideAnimation1;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread building the
     * activity, the UI thread; every view change below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every sender sets obj to a boxed long step; anything else would fail this unboxing
            // cast.
            long step = (long) msg.obj;
            //背景颜色渐变
            int colorEnd = 0;
            // Three colour bands by step: 0–33, 34–66, above 66, the last reaching its end colour
            // at 100.
            if (0 <= step && step <= 33) {
                // Same banding as initBg, so the background always matches the step being shown.
                float fraction = step / 33.0f;
                int startColor = Color.parseColor("#33cc99");
                int endColor = Color.parseColor("#33cccc");
                colorEnd = ChangeColorUtil.evaluate(fraction, startColor, endColor);
            }
            if (33 < step && step <= 66) {
                float fraction = (step - 33) / 33.0f;
                int startColor = Color.parseColor("#cccc33");
                int endColor = Color.parseColor("#cc7333");
                colorEnd = ChangeColorUtil.evaluate(fraction, startColor, endColor);
            }
            if (66 < step) {
                float fraction = (Math.min(step, 100) - 66) / 34.0f;
                int startColor = Color.parseColor("#ff3333");
                int endColor = Color.parseColor("#cc3733");
                colorEnd = ChangeColorUtil.evaluate(fraction, startColor, endColor);
            }
            // Colour is applied before the stop check, so the final step is painted too.
            mLChangeBg.setBackgroundColor(colorEnd);
            // Ends the chain: no further message is posted.
            if (step == stopIndex) {
                return;
            }
            long current;
            // Above stopIndex it counts down (unticking or cleaning), below it counts up (re-ticking),
            // so each running loop ends at the latest stopIndex.
            if (step > stopIndex) {
                current = step - 1;
                // Rows hide only once cleaning has started, not while unticking.
                if (cbPackage.isChecked() && !btnStop.getText().equals("立即清理")) {
                    // The package row hides when the countdown passes below the package's share.
                    // Example: count 800000 KB, package 200000 KB gives (800000 − 200000) / 10000
                    // = 60.
                    if (current == (count - PackageSize / 1024) / 10000) {
                        rlPackageLayout.startAnimation(mHideAnimation);
                        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }

                // Ad threshold, measured below both package and ad shares. With count 800000,
                // package 200000 and ad 100000 KB, this is (800000 − 200000 − 100000) / 10000 =
                // 50. Reaching it starts the chain that hides the ad, uninstall and cache rows.
                if (!btnStop.getText().equals("立即清理")
                        && current == (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {
                    rlAdLayout.startAnimation(mHideAnimation1);
                    mHideAnimation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each hide starts only when the previous one ends, so the rows vanish
                            // one after another rather than together.
                            rlUninstallLayout.startAnimation(mHideAnimation2);
                            mHideAnimation2.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    rlCacheLayout.startAnimation(mHideAnimation3);
                                    mHideAnimation3.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Reached only after the cache row's animation ends,
                                            // the last in the chain.
                                            btnStop.setText("清理完成");
                                            tvClear.setText("清理完成");
                                            Intent intent = new Intent(RubbishCleanActivity.this,
                                                    CleanAnimationActivity.class);
                                            intent.putExtra("size", IntentSize);
                                            startActivity(intent);
                                            // Closing here leaves CleanAnimationActivity on top;
                                            // pending messages are removed in onDestroy.
                                            finish();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            } else {
                current =  step + 1;
            }
            // The counter shows current × 10000 KB; the format text gets the same value × 1024, in
            // step with count and count × 1024 in initData.
            tvNumber.setText(PhoneUtil.bytes2kb(current * 10000));
            tvFormat.setText(PhoneUtil.bytesToFormat(current * 10000 * 1024));
            Message message = mHandler.obtainMessage();
            message.obj = current;
            // Steps above the ad threshold are posted at once, the rest every 50 ms. In the 800000
            // KB example above, steps 81 to 51 pass with no delay and 50 down to 0 take 50 ms
            // each.
            if (current <= (count - PackageSize / 1024 - totalADSize / 1024) / 10000) {
                mHandler.sendMessageDelayed(message, 50);
            } else {
                mHandler.sendMessageDelayed(message, 0);
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        scan_porgress = intent.getIntExtra("scan_porgress", 0);
        totalCacheSize = intent.getLongExtra("totalCacheSize", 0);
        totalADSize = intent.getLongExtra("totalADSize", 0);
        totalUninstallSize = intent.getLongExtra("totalUninstallSize", 0);
        PackageSize = intent.getLongExtra("PackageSize", 0);

        // Summed before dividing, so a remainder below 1024 bytes is dropped only once. Example:
        // 1024000000 bytes in total gives count 1000000 KB and stopIndex 100.
        count = (totalCacheSize + totalADSize + totalUninstallSize + PackageSize) / 1024;
        stopIndex = count / 10000;
        // Starting colour matches the full total, e.g. step 50 → band two, fraction 17/33.
        initBg(count / 10000);
        mHideAnimation = AnimationUtil.createHideAnimation();
        mHideAnimation1 = AnimationUtil.createHideAnimation();
        mHideAnimation2 = AnimationUtil.createHideAnimation();
        mHideAnimation3 = AnimationUtil.createHideAnimation();
        // Initial text uses the full total; the handler shows only whole multiples of 10000 KB
        // once it runs.
        tvNumber.setText(PhoneUtil.bytes2kb(count));
        tvFormat.setText(PhoneUtil.bytesToFormat(count * 1024));
    }

    /**
     * Maps a step to a background colour. A negative step matches no band and leaves colorEnd 0,
     * which is fully transparent.
     */
    public void initBg(long step) {
        //背景颜色渐变
        int colorEnd = 0;
        if (0 <= step && step <= 33) {
            float fraction = step / 33.0f;
            int startColor = Color.parseColor("#33cc99");
            int endColor = Color.parseColor("#33cccc");
            colorEnd = ChangeColorUtil.evaluate(fraction, startColor, endColor);
        }
        if (33 < step && step <= 66) {
            float fraction = (step - 33) / 33.0f;
            int startColor = Color.parseColor("#cccc33");
            int endColor = Color.parseColor("#cc7333");
            colorEnd = ChangeColorUtil.evaluate(fraction, startColor, endColor);
        }
        if (66 < step) {
            float fraction = (Math.min(step, 100) - 66) / 34.0f;
            int startColor = Color.parseColor("#ff3333");
            int endColor = Color.parseColor("#cc3733");
            colorEnd = ChangeColorUtil.evaluate(fraction, startColor, endColor);
        }
        mLChangeBg.setBackgroundColor(colorEnd);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Cases build on each other: 1 shows cache, 2 adds uninstall, 3 adds ad, 4 adds package.
        // Any other value, including the default 0, leaves the rows as the layout sets them.
        switch (scan_porgress) {
            case 1:
                rlCacheLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                break;
            case 2:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                break;
            case 3:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                rlAdLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                cbAd.setChecked(true);
                break;
            case 4:
                rlCacheLayout.setVisibility(View.VISIBLE);
                rlUninstallLayout.setVisibility(View.VISIBLE);
                rlAdLayout.setVisibility(View.VISIBLE);
                rlPackageLayout.setVisibility(View.VISIBLE);
                cbCache.setChecked(true);
                cbUninstall.setChecked(true);
                cbAd.setChecked(true);
                cbPackage.setChecked(true);
                break;
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_rubbish_clean;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handling through RubbishCleanActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_stop, R.id.cb_package, R.id.cb_ad, R.id.cb_cache, R.id.cb_uninstall,
            R.id.iv_shenduClear})
    public void onViewClicked(View view) {
        // Every bound click arrives here; checkbox taps are handled after the box has already
        // toggled.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shenduClear:
                // Opens DeepCleanActivity in place of this screen.
                startActivity(new Intent(this, DeepCleanActivity.class));
                finish();
                break;
            case R.id.cb_cache:
                onCheked(cbCache ,totalCacheSize);
                break;
            case R.id.cb_uninstall:
                onCheked(cbUninstall ,totalUninstallSize);
                break;
            case R.id.cb_ad:
                onCheked(cbAd ,totalADSize);
                break;
            case R.id.cb_package:
                onCheked(cbPackage ,PackageSize);
                break;
            case R.id.btn_stop:
                // Only acts while the label reads 立即清理; the label changes at once, so later taps
                // do nothing.
                if (btnStop.getText().equals("立即清理")) {
                    tvClear.setVisibility(View.VISIBLE);
                    btnStop.setText("正在清理中");
                    tvClear.setText("正在清理中");
                    // Captured before stopIndex is zeroed, so it holds the step total for the rows
                    // still ticked.
                    IntentSize = stopIndex;
                    stopIndex = 0;
                    // The ticks are fixed from here: a tap would move stopIndex under the running
                    // countdown.
                    cbCache.setEnabled(false);
                    cbUninstall.setEnabled(false);
                    cbAd.setEnabled(false);
                    cbPackage.setEnabled(false);
                    Message message = mHandler.obtainMessage();
                    if (cbPackage.isChecked()) {
                        // Deletion runs on its own thread alongside the countdown, and the
                        // countdown does not wait for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteFile();
                            }
                        }).start();
                        // A package under 10000 KB adds less than one step, so its row is
                        // hidden here directly.
                        if (PackageSize < 1024 * 10000) {
                            rlPackageLayout.startAnimation(mHideAnimation);
                        }
                        // One step above the total: the handler checks the step it moves to, so
                        // every step down to 0 is checked and the rows' steps are always passed.
                        message.obj = count / 10000 + 1;
                    } else {
                        // Without the package, the count starts just above the package-free total,
                        // so the package's steps are skipped.
                        message.obj = (count - PackageSize / 1024) / 10000 + 1;
                    }
                    mHandler.sendMessageDelayed(message, 0);
                }
                break;
        }
    }

    /**
     * Posts the current stopIndex as a start step, then moves stopIndex. The message is handled
     * later, so the handler sees the new value and animates from old to new. Example: stopIndex
     * 50, unticking a 200000 KB row gives 20 steps; the loop counts 50 down to 30. Each row's size
     * is floored to whole steps, so a 15000 KB row moves by 1 step.
     */
    public void onCheked(CheckBox checkBox, long Size) {
        if (!checkBox.isChecked()) {
            sendStopIndex();
            stopIndex -= Size / 1024 / 10000;
        } else {
            sendStopIndex();
            stopIndex += Size / 1024 / 10000;
        }
    }

    /**
     * Posted with no delay, it starts a handler loop at the present target.
     */
    public void sendStopIndex() {
        Message message = mHandler.obtainMessage();
        message.obj = stopIndex;
        mHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Deletes each File in PhoneUtil.APKFileList in order, on the worker thread started by the
     * clean button.
     */
    private void deleteFile() {
        List<File> mArrayList = PhoneUtil.APKFileList;
        if (mArrayList.size() > 0) {
            for (int i = 0; i < mArrayList.size(); i++) {
                File file = mArrayList.get(i);
                file.delete();
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending steps so no queued message touches views after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Package-private so RubbishCleanActivity_ViewBinding can assign these fields directly.
     */
    @BindView(R.id.cb_cache)
    CheckBox cbCache;
    @BindView(R.id.rl_cache_layout)
    RelativeLayout rlCacheLayout;
    @BindView(R.id.cb_uninstall)
    CheckBox cbUninstall;
    @BindView(R.id.rl_uninstall_layout)
    RelativeLayout rlUninstallLayout;
    @BindView(R.id.cb_ad)
    CheckBox cbAd;
    @BindView(R.id.rl_ad_layout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.cb_package)
    CheckBox cbPackage;
    @BindView(R.id.rl_package_layout)
    RelativeLayout rlPackageLayout;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_changeBg)
    LinearLayout mLChangeBg;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.btn_stop)
    Button btnStop;
}
