/*
 * A startup screen that runs a fixed chain before it hands off to the guide pages: the user-policy
 * dialog on a first run, a runtime permission request, the first ad on/off switch request, the
 * Tencent switch request, and finally a splash ad. Each step starts the next one from its
 * callback. Both switch results are written to static fields of Constants, which
 * skipToGuidePagerActivity reads when it initialises ADHelper.
 */
package com.mellario.omkzlo.ad.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.dialog.PermissionDialog;
import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ad.util.AD;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ad.util.SharedPreUtils;
import com.mellario.omkzlo.ui.activity.GuidePagerActivity;
import com.mellario.omkzlo.ui.dialog.UserPolicyDialog;

public class LauncherActivity extends BaseActivity implements OnOFFListener, OnTencentOFFListener {
    // 广告开关接口使用的应用 ID
    private static final String OFF_APP_ID = "YOUR_OFF_APP_ID";
    /**
     * These are requested together under PERMISSION_CODE, and the result counts as granted only
     * when all three are granted.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private final int PERMISSION_CODE = 200;
    /**
     * Set to false when the user taps retry in PermissionDialog. After that, a further denial
     * skips the dialog and goes straight to the switch request.
     */
    private boolean isFirst = true;


    @Override
    protected void initStatusBar() {
        //去掉Activity上面的状态栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the no-title feature, this gives a full-screen splash.
        // requestWindowFeature only takes effect if it is called before the content view is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_launch;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //判断是否是第一次开启应用
        boolean isFirstOpen = SharedPreUtils.getInstance().getBoolean(AD.IS_FIRST_START, false);
        //如果是第一次启动，则先弹出用户协议对话框
        if (!isFirstOpen) {
            // A missing key reads as false, so a fresh install shows the policy dialog, and the
            // rest of the chain waits for its displayAd callback.
            new UserPolicyDialog(this, new UserPolicyDialog.OnDialogDismissListener() {
                @Override
                public void displayAd() {
                    // A MAIN/LAUNCHER intent that arrives when this activity is not the task root
                    // means the app is already running, so this copy closes. In this branch the
                    // check runs only after the dialog closes.
                    if (!isTaskRoot()) {
                        // 不是任务根且由启动器再次打开时，直接结束当前页面
                        Intent intent = getIntent();
                        String action = intent.getAction();
                        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                            finish();
                            return;
                        }
                    }
                    //动态授权
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and above, the chain continues in onRequestPermissionsResult.
                        // Below that level, the switch request starts directly.
                        requestPermissions(PERMISSIONS, PERMISSION_CODE);
                    } else {
                        ADRequestManager.getInstance().requestOFF(LauncherActivity.this,OFF_APP_ID);
                    }
                }
            }).show();
        } else {
            // 不是任务根且由启动器再次打开时，直接结束当前页面
            if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
                finish();
                return;
            }
            //动态授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMISSIONS, PERMISSION_CODE);
            } else {
                ADRequestManager.getInstance().requestOFF(LauncherActivity.this,OFF_APP_ID);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                boolean[] showRationale = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                onRequestPermissionsResult(permissions, grantResults, showRationale);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] showRationale) {
        int length = permissions.length;
        // Counts the grants. For example, 3 requested with 2 granted gives a sum of 2, not 3, so
        // the dialog branch runs. An empty result array, which the system delivers when a request
        // is interrupted, gives 0 == 0 and is treated as all granted.
        int sum = 0;
        for (int i = 0; i < length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                sum++;
            }
        }
        if (sum == length) {//用户同意授权
            ADRequestManager.getInstance().requestOFF(LauncherActivity.this,OFF_APP_ID);
        } else {
            // Each path below reaches requestOFF: directly, through onCancel, or through the
            // re-request that comes back through this method. A denial therefore does not stop
            // startup.
            if (isFirst) {
                new PermissionDialog(this, new PermissionDialog.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick() {
                        isFirst = false;
                        requestPermissions(PERMISSIONS, PERMISSION_CODE);
                    }

                    @Override
                    public void onCancel() {
                        ADRequestManager.getInstance().requestOFF(LauncherActivity.this,OFF_APP_ID);
                        //用户拒绝权限
                    }
                }).show();
            } else {
                //获取失败
                ADRequestManager.getInstance().requestOFF(LauncherActivity.this,OFF_APP_ID);
            }
        }
    }


    @Override
    public void onOffSuccess(int code) {
        Log.e("kd", "code = " + code);
        // Only code 1 turns this switch on; any other code, e.g. 0, turns it off.
        if (code == 1) {
            Constants.AD_JRTT_OFF = true;
        } else {
            Constants.AD_JRTT_OFF = false;
        }
        //请求腾讯的开关
        ADRequestManager.getInstance().requestTencentOFF(LauncherActivity.this,OFF_APP_ID);
    }

    @Override
    public void onOffFail(int code, String msg) {
        // On failure, AD_JRTT_OFF keeps its previous value and the Tencent request still runs.
        Log.e("kd", "onOffFail = " + msg);
        //头条开关失败，需要进行补偿，腾讯请求接口的开关
        ADRequestManager.getInstance().requestTencentOFF(LauncherActivity.this,OFF_APP_ID);
    }



    private void skipToGuidePagerActivity() {
        ADHelper.init(this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER, Constants.getID());
        // The guide page starts only when the splash ad reports that it has ended. Finishing here
        // keeps the launcher out of the back stack.
        ADHelper.createPageFactory(this).showCoopenAD(this, ()-> {
            //请求结束
                    startActivity(new Intent(LauncherActivity.this, GuidePagerActivity.class));
                    LauncherActivity.this.finish();
                });

            }

    @Override
    public void onTencentOffSuccess(int code) {
        Log.e("kd", "Tencetcode = " + code);
        if (code == 1) {
            Constants.AD_Tencent_OFF = true;
        } else {
            Constants.AD_Tencent_OFF = false;
        }
        //开始展示开屏广告
        skipToGuidePagerActivity();

    }

    @Override
    public void onTencentOffFail(int code, String msg) {
        // A failure leaves AD_Tencent_OFF unchanged and still goes on to the splash ad.
        Log.e("kd", "onTencentOffFail = " + code);
        //开始展示开屏广告
        skipToGuidePagerActivity();
    }
}
