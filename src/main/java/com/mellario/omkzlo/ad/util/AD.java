/*
 * Static helpers for screen and ad setup. One tints the status bar, and one decides whether the
 * gold layout shows by reading the ad switches in Constants. The class also holds a preference key
 * and a shared device id field.
 */
package com.mellario.omkzlo.ad.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AD {
    /**
     * 用户是否已同意隐私政策
     */
    public static final String IS_FIRST_START = "is_first_start";
    public static String devceid_id;

    /**
     * 设置状态栏颜色
     *
     * @param translucent 内容延伸到状态栏下面
     * @param lightBar    浅色状态栏（深色图标）
     * @param colorRes    状态栏颜色
     */
    public static void setStatusBar(Activity activity, boolean translucent, boolean lightBar, int colorRes) {
        // The status bar color API exists only from Lollipop on, so older devices are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        // Starts from the current flags so bits set elsewhere are kept, then ORs in the new ones.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Dark status bar icons need Marshmallow, so on Lollipop lightBar is ignored.
        if (lightBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 广告开关都关闭时不显示金币布局
     */
    public static boolean isShowGoldLayout() {
        return Constants.AD_JRTT_OFF || Constants.AD_Tencent_OFF;
    }
}
