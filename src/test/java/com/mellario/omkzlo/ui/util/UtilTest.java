/*
 * Checks the size and colour helpers in this package, with Robolectric supplying the Android
 * classes. It covers PhoneUtil's number and unit halves of a size, its storage percent and labels
 * under TestSupport.registerStorage, Tool.getFormatSize's unit steps, ChangeColorUtil.evaluate's
 * blend and CacheDataManager's recursive cache total.
 */
package com.mellario.omkzlo.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import com.mellario.omkzlo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void sizePairReadsAsOneSizeOnBothScreens() {
        // Scan screen: both halves take bytes.
        assertEquals("488.28", PhoneUtil.bytes2kb(512000000L));
        // 512000000 bytes / 1024 / 1024 = 488.28, and the unit for the same byte count is MB, so
        // both halves name one size.
        assertEquals("MB", PhoneUtil.bytesToFormat(512000000L));
        // Clean screen: the number from the KB count, the unit from the same size in bytes.
        assertEquals("488.28", PhoneUtil.bytes2kb(500000L));
        assertEquals("MB", PhoneUtil.bytesToFormat(500000L * 1024));
        // 1023 stays below 1024 and is shown unscaled with unit KB; 1024 is the first value that
        // steps up, to 1.00 MB.
        assertEquals("1023.00", PhoneUtil.bytes2kb(1023L));
        assertEquals("KB", PhoneUtil.bytesToFormat(1023L * 1024));
        assertEquals("1.00", PhoneUtil.bytes2kb(1024L));
        assertEquals("MB", PhoneUtil.bytesToFormat(1024L * 1024));
    }

    @Test
    public void spacePercentAndLabelsFollowStatFs() {
        // With no storage registered, the used percent comes out as 0.
        assertEquals(0, PhoneUtil.spacePrecent());
        // 1000 blocks of 4096 bytes, 350 free.
        TestSupport.registerStorage(350);
        // 350 of 1000 blocks free is 65% used; 350 × 4096 = 1433600 bytes gives 1.37MB and 4096000
        // bytes gives 3.91MB.
        assertEquals(65, PhoneUtil.spacePrecent());
        assertEquals("1.37MB", PhoneUtil.availableSpace());
        assertEquals("3.91MB", PhoneUtil.totalSpace());
    }

    @Test
    public void formatSizeUnitEdges() {
        assertEquals("0B", Tool.getFormatSize(0));
        assertEquals("1023B", Tool.getFormatSize(1023));
        assertEquals("1.00KB", Tool.getFormatSize(1024));
        assertEquals("1.00MB", Tool.getFormatSize(1024 * 1024));
        // 1.5 × 1024³ bytes shows as 1.50GB, always with two decimals once a unit above bytes is
        // used.
        assertEquals("1.50GB", Tool.getFormatSize(1.5 * 1024 * 1024 * 1024));
        assertEquals("2.00TB", Tool.getFormatSize(2.0 * 1024 * 1024 * 1024 * 1024));
        // TB is the largest unit, so 1024 TB does not step up and stays in TB.
        assertEquals("1024.00TB", Tool.getFormatSize(1024.0 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void colourEndsAndMiddle() {
        int start = Color.parseColor("#33cc99");
        int end = Color.parseColor("#ff3333");
        assertEquals(start, ChangeColorUtil.evaluate(0f, start, end));
        assertEquals(end, ChangeColorUtil.evaluate(1f, start, end));
        // Halfway gives red (0x33 + 0xff) / 2 = 0x99 and blue (0x99 + 0x33) / 2 = 0x66, while
        // green is 127.5, which must come out as 0x80, so truncating the channel would fail here.
        assertEquals(Color.parseColor("#998066"), ChangeColorUtil.evaluate(0.5f, start, end));
    }

    @Test
    public void cacheSizeSumsNestedFolders() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        write(new File(context.getCacheDir(), "a.tmp"), 100);
        write(new File(context.getCacheDir(), "img/thumbs/b.tmp"), 200);
        write(new File(context.getExternalCacheDir(), "c/d.tmp"), 300);
        // External storage counts only while mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(300, CacheDataManager.getTotalCacheSize(context));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(600, CacheDataManager.getTotalCacheSize(context));
    }

    /**
     * Parent folders are created first so nested paths such as img/thumbs exist, then size zero
     * bytes are written.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
