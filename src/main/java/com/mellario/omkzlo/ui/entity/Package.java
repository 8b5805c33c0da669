/*
 * Adds its own row type to the checkable file entry from Video.
 */
package com.mellario.omkzlo.ui.entity;

/**
 * type：0 数据，1、2 广告
 */
public class Package extends Video {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
