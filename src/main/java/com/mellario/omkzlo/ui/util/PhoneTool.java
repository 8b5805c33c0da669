/*
 * Lists every package the package manager reports and turns each one into an AppInfo. Each entry
 * gets its label, icon, version name, package name, APK size and a mark telling user apps from
 * system ones.
 */
package com.mellario.omkzlo.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mellario.omkzlo.ui.entity.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneTool {

    /**
     * 所有已安装的应用
     */
    public static List<AppInfo> getPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appInfos = new ArrayList<>();
        // Flag 0 asks for no extra package details; the order of the result is the package
        // manager's.
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            AppInfo appInfo = new AppInfo();
            appInfo.setName(applicationInfo.loadLabel(pm).toString());
            appInfo.setIcon(applicationInfo.loadIcon(pm));
            appInfo.setVersion(packageInfo.versionName);
            appInfo.setPackagename(packageInfo.packageName);
            if (applicationInfo.sourceDir != null) {
                // The size is the length of the APK file at sourceDir; with no sourceDir the size
                // is left unset.
                appInfo.setAppSize(new File(applicationInfo.sourceDir).length());
            }
            // Any package that carries the FLAG_SYSTEM bit counts as not a user app.
            appInfo.userApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            appInfos.add(appInfo);
        }
        return appInfos;
    }
}
