/*
 * Plain holder for one row of an app list: an icon, name, version, size and package name, plus a
 * row type. userApp is a public field rather than a property with accessors.
 */
package com.mellario.omkzlo.ui.entity;

import android.graphics.drawable.Drawable;

/**
 * type：0 数据，1、2 广告
 */
public class AppInfo {
    /**
     * It has no accessors, unlike the other fields, and defaults to false.
     */
    public boolean userApp;
    private int type;
    private Drawable icon;
    private String name;
    private String version;
    private long appSize;
    private String packagename;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
