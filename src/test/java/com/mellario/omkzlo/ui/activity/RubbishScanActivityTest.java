/*
 * Runs the rubbish scan from the home page and follows its stages through the label text. A
 * TextWatcher records each stage label together with the total shown at that moment. The full run
 * is compared with the expected sequence and with the extras handed to RubbishCleanActivity, and a
 * mid-scan stop must freeze the label and pass a stage count of 1. The test fills the app cache
 * directory and external storage with files of known size, so the cache and package sizes can be
 * checked exactly.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RubbishScanActivityTest {

    /**
     * Bytes written to the app cache file, which shows as 2.00 KB after the cache stage.
     */
    private static final int CACHE_SIZE = 2048;
    /**
     * Each apk is 3 MB, so the package size extra must be 2 × 3145728 = 6291456 bytes.
     */
    private static final int APK_SIZE = 3 * 1024 * 1024;

    // ButterKnife ignores clicks until a posted re-enable runs; the looper is reset after each test.
    @After
    public void letButterKnifeClickAgain() {
        TestSupport.idle();
    }

    @Test
    public void scanRunsFourStagesInOrderAndPassesSizesToClean() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cache.tmp"))) {
            out.write(new byte[CACHE_SIZE]);
        }
        File apk1 = TestSupport.makeFile("Download/one.apk", APK_SIZE, System.currentTimeMillis());
        File apk2 = TestSupport.makeFile("backup/apps/two.apk", APK_SIZE, System.currentTimeMillis());

        RubbishScanActivity scan = openFromHomePage();
        TextView tvScan = scan.findViewById(R.id.tv_scan);
        TextView btnStop = scan.findViewById(R.id.btn_stop);
        List<String> stages = new ArrayList<>();
        List<String> totals = new ArrayList<>();
        // The first stage label is already set when the screen opens, so it is recorded before the
        // watcher is added.
        stages.add(tvScan.getText().toString());
        totals.add(shownTotal(scan));
        // The total is read inside the callback, so it is the value that stands when the label
        // switches to the next stage.
        tvScan.addTextChangedListener(new OnChange(s -> {
            // Stage 3 also shows each path it walks; only the stage texts count here.
            if (!s.startsWith("正在扫描 /")) {
                stages.add(s);
                totals.add(shownTotal(scan));
            }
        }));

        TestSupport.waitUntil("the scan to finish", () -> "扫描完成".equals(tvScan.getText().toString()));
        assertEquals(Arrays.asList("正在扫描 缓存垃圾", "正在扫描 卸载残留", "正在扫描 广告垃圾", "正在扫描 无用安装包", "扫描完成"), stages);
        assertEquals("去清理", btnStop.getText().toString());
        // Stage 1 shows what the cache stage found.
        assertEquals("2.00 KB", totals.get(1));
        // Sorted by name because the two files come from different directories and the order they
        // are found in is not asserted.
        assertEquals(Arrays.asList(apk1, apk2), sorted(PhoneUtil.APKFileList));

        btnStop.performClick();
        Intent clean = shadowOf(scan).getNextStartedActivity();
        assertEquals(RubbishCleanActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals(4, clean.getIntExtra("scan_porgress", 0));
        assertEquals(CACHE_SIZE, clean.getLongExtra("totalCacheSize", 0));
        assertEquals(2L * APK_SIZE, clean.getLongExtra("PackageSize", 0));
        long sum = clean.getLongExtra("totalCacheSize", 0) + clean.getLongExtra("totalADSize", 0)
                + clean.getLongExtra("totalUninstallSize", 0) + clean.getLongExtra("PackageSize", 0);
        // The final total must equal PhoneUtil's rendering of the sum of the four size extras.
        assertEquals(PhoneUtil.bytes2kb(sum) + " " + PhoneUtil.bytesToFormat(sum), totals.get(4));
        // Handing over also finishes the scan screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void stopMidScanHaltsTheStagesAndOffersClean() {
        RubbishScanActivity scan = openFromHomePage();
        TextView tvScan = scan.findViewById(R.id.tv_scan);
        TextView btnStop = scan.findViewById(R.id.btn_stop);
        TestSupport.waitUntil("the second stage", () -> "正在扫描 卸载残留".equals(tvScan.getText().toString()));

        btnStop.performClick();
        assertEquals("扫描已停止,快去清理吧", tvScan.getText().toString());
        assertEquals("去清理", btnStop.getText().toString());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Thirty seconds of looper time with no change to the label shows that no stage keeps
        // running after the stop.
        TestSupport.idleFor(30000);
        assertEquals("扫描已停止,快去清理吧", tvScan.getText().toString());

        btnStop.performClick();
        Intent clean = shadowOf(scan).getNextStartedActivity();
        assertEquals(RubbishCleanActivity.class.getName(), clean.getComponent().getClassName());
        // Only one stage had finished before the stop, so the count passed on is 1.
        assertEquals(1, clean.getIntExtra("scan_porgress", 0));
    }

    private static RubbishScanActivity openFromHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tv_rubbish_clean).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RubbishScanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RubbishScanActivity.class, intent).setup().get();
    }

    private static String shownTotal(RubbishScanActivity scan) {
        // Number and unit are joined with a space, as in "2.00 KB".
        return ((TextView) scan.findViewById(R.id.tv_total_size)).getText() + " "
                + ((TextView) scan.findViewById(R.id.tv_format)).getText();
    }

    private static List<File> sorted(List<File> files) {
        // Sorts a copy, so the shared static list keeps its own order.
        List<File> copy = new ArrayList<>(files);
        copy.sort((a, b) -> a.getName().compareTo(b.getName()));
        return copy;
    }

    /**
     * Adapts TextWatcher to a Consumer that gets the full new text on each change; the before and
     * after callbacks do nothing.
     */
    private static final class OnChange implements TextWatcher {
        private final Consumer<String> action;

        OnChange(Consumer<String> action) {
            this.action = action;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            action.accept(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
