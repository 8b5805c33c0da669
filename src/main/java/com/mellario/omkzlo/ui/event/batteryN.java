/*
 * Immutable EventBus payload carrying one int type, set once in the constructor.
 */
package com.mellario.omkzlo.ui.event;

/**
 * 电池事件：1 降温，其他为修复
 */
public class batteryN {
    private final int TYPE;

    public batteryN(int type) {
        this.TYPE = type;
    }

    public int getTYPE() {
        return TYPE;
    }
}
