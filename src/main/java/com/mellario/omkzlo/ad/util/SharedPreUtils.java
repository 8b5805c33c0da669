/*
 * Lazy singleton around the private "config" SharedPreferences file, offering boolean reads and
 * writes.
 */
package com.mellario.omkzlo.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellario.omkzlo.ad.base.base.BaseApplication;

public class SharedPreUtils {
    private static final String NAME = "config";
    private static SharedPreUtils instance;
    private final SharedPreferences sp;

    private SharedPreUtils() {
        // Needs BaseApplication.onCreate to have run first, since the Context comes from its
        // static field.
        sp = BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads can't each create an instance.
     */
    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to getBoolean
        // immediately.
        sp.edit().putBoolean(key, value).apply();
    }
}
