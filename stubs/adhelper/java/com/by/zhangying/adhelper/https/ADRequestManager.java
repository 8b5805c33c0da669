/*
 * Stand-in for the ad SDK (com.by.zhangying.adhelper): its ad switch requests. No ad server
 * can be reached here, so both switches answer "off" (code 0), on the main thread.
 */
package com.by.zhangying.adhelper.https;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;

public class ADRequestManager {
    private static final int SWITCH_OFF = 0;
    private static final ADRequestManager INSTANCE = new ADRequestManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ADRequestManager getInstance() {
        return INSTANCE;
    }

    public void requestOFF(Activity activity, String appId) {
        mainHandler.post(() -> ((OnOFFListener) activity).onOffSuccess(SWITCH_OFF));
    }

    public void requestTencentOFF(Activity activity, String appId) {
        mainHandler.post(() -> ((OnTencentOFFListener) activity).onTencentOffSuccess(SWITCH_OFF));
    }
}
