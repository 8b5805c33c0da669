/*
 * Reads the device IMEI through TelephonyManager and returns null when the phone permission is
 * missing, instead of letting the exception escape.
 */
package com.mellario.omkzlo.ad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtils {

    /**
     * Android 10 以下读取设备 IMEI，未授予电话权限时返回 null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
