/*
 * Reports external storage figures through a fresh StatFs on each call. It also splits a byte
 * count into a number and a unit, both chosen by unitIndex. Tool.getFormatSize uses the same UNITS
 * table and unitIndex.
 */
package com.mellario.omkzlo.ui.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部存储空间与大小格式化
 */
public class PhoneUtil {
    /**
     * The unit index is how many times the size was divided by 1024.
     */
    static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 垃圾扫描找到的安装包
     */
    public static List<File> APKFileList = new ArrayList<>();

    private static StatFs statFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public static String availableSpace() {
        return Tool.getFormatSize(statFs().getAvailableBytes());
    }

    public static String totalSpace() {
        return Tool.getFormatSize(statFs().getTotalBytes());
    }

    /**
     * 已用空间占比，0~100 的整数
     */
    public static int spacePrecent() {
        StatFs statFs = statFs();
        long total = statFs.getTotalBytes();
        if (total <= 0) {
            return 0;
        }
        // The used share is cut to a whole number: with 4,096,000 bytes in total and 3,686,400
        // free, 409,600 × 100 / 4,096,000 = 10.
        return (int) ((total - statFs.getAvailableBytes()) * 100 / total);
    }

    /**
     * 大小的数字部分，单位见 bytesToFormat
     */
    public static String bytes2kb(long bytes) {
        // For 1536 bytes unitIndex gives 1 and 1536 / 1024 gives "1.50", while bytesToFormat gives
        // "KB".
        return new DecimalFormat("0.00").format(bytes / Math.pow(1024, unitIndex(bytes)));
    }

    /**
     * 大小的单位部分
     */
    public static String bytesToFormat(long bytes) {
        return UNITS[unitIndex(bytes)];
    }

    /**
     * 单位在 UNITS 中的下标：每满 1024 进一级
     */
    static int unitIndex(double size) {
        int index = 0;
        // Stops at TB, so a larger size stays in TB and shows a number of 1024 or more.
        while (size >= 1024 && index < UNITS.length - 1) {
            size /= 1024;
            index++;
        }
        return index;
    }
}
