/*
 * Global mutable settings shared across screens: the ad switches, the mode for inserting ads into
 * lists, a battery score and the ad slot IDs.
 */
package com.mellario.omkzlo.ad.util;

public class Constants {
    /**
     * 头条、腾讯广告开关，由启动页的开关请求设置
     */
    public static boolean AD_JRTT_OFF = false;
    public static boolean AD_Tencent_OFF = false;
    /**
     * 列表中广告的插入方式（1~4）
     */
    public static int AD_SHOW_ORDER = 1;
    /**
     * 电池状态分数
     */
    public static int STATUS;

    // 广告位 ID：开屏、信息流、激励视频
    private static final String[] AD_IDS = {"YOUR_SPLASH_ID", "YOUR_INFO_ID", "YOUR_VIDEO_ID"};

    /**
     * Returns the array itself, not a copy, so callers index it as 0 splash, 1 feed, 2 video, and
     * any write changes it for every caller.
     */
    public static String[] getID() {
        return AD_IDS;
    }
}
