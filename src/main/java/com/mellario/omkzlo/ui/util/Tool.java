/*
 * Makes random numbers for simulated junk sizes and formats sizes and millisecond durations as
 * text.
 */
package com.mellario.omkzlo.ui.util;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;

public class Tool {
    private static final Random RANDOM = new Random();

    /**
     * [min, max] 之间的随机整数
     */
    public static int createRandomNum(int min, int max) {
        // Both ends are included; when min is greater than max, nextInt gets a bound of zero or
        // less and throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * 模拟的垃圾大小（字节），512KB ~ 20MB
     */
    public static long getRandomBytes() {
        // That is 524,288 to 20,971,520 bytes.
        return createRandomNum(512 * 1024, 20 * 1024 * 1024);
    }

    /**
     * 格式化大小，单位 B、KB、MB、GB、TB
     */
    public static String getFormatSize(double size) {
        int index = PhoneUtil.unitIndex(size);
        if (index == 0) {
            // Under 1024 the whole byte count is shown with no decimals, as "500B"; otherwise 1536
            // becomes "1.50KB".
            return (long) size + "B";
        }
        return new DecimalFormat("0.00").format(size / Math.pow(1024, index)) + PhoneUtil.UNITS[index];
    }

    /**
     * 毫秒转为 mm:ss，满一小时为 hh:mm:ss
     */
    public static String generateTime(int time) {
        // Leftover milliseconds are dropped: 3,725,000 gives 01:02:05, and 65,000 gives 01:05.
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
