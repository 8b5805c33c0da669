/*
 * Reads the ANDROID_ID secure setting and passes it at once to an AppIdsUpdater callback on the
 * caller's thread.
 */
package com.mellario.omkzlo.ad.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Android 10 及以上获取设备标识。移动安全联盟的标识 SDK 在这里无法获得，改用系统的 ANDROID_ID。
 */
public class MiitHelper {

    public void getDeviceIds(Context context, AppIdsUpdater updater) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (updater != null) {
            // support is false when the id is null or empty, and the id is passed through either
            // way.
            updater.OnIdsAvailed(!TextUtils.isEmpty(id), id);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvailed(boolean support, String id);
    }
}
