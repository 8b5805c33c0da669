/*
 * Stand-in for the ad SDK (com.by.zhangying.adhelper), which can't be had here: no ad is
 * loaded or shown; each call that waits for an ad ends at once so the app's flow goes on.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;

public class ADHelper {
    private static final ADHelper INSTANCE = new ADHelper();

    public static ADHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, boolean jrttOn, boolean tencentOn, int showOrder, String[] ids) {
    }

    public static PageFactory createPageFactory(Activity activity) {
        return new PageFactory();
    }

    /** Plays no video: the listener hears that it closed. */
    public void showVideoAD(Activity activity, RewardVideoHelper.OnRewardVideoListener listener) {
        listener.onVideoClose();
    }

    public void showInfoAD(Activity activity, FrameLayout container, int margin) {
    }

    public void showLeftInfoAD(Activity activity, FrameLayout container, int margin) {
    }

    public static class PageFactory {
        /** Shows no opening ad: the listener hears that it ended. */
        public void showCoopenAD(Activity activity, OnCoopenListener listener) {
            listener.onEnd();
        }
    }

    public interface OnCoopenListener {
        void onEnd();
    }
}
