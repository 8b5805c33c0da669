/*
 * Drives the clean-confirmation screen with size extras shaped like the scan's result. The shown
 * total must fall when a category is unticked, settle on the right value when boxes change while
 * earlier counts still run, and count down to zero once cleaning starts before handing over to
 * CleanAnimationActivity. scanResult builds those extras in bytes, and shownBytes turns the number
 * and unit texts back into bytes so totals can be compared within a tolerance. Apk deletion uses
 * the static PhoneUtil.APKFileList, which the tests fill or clear themselves.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanActivityTest {

    /**
     * Bytes per megabyte; scanResult multiplies each megabyte argument by it.
     */
    private static final long MB = 1024 * 1024;

    // ButterKnife ignores clicks until a posted re-enable runs; the looper is reset after each test.
    @After
    public void letButterKnifeClickAgain() {
        TestSupport.idle();
    }

    @Test
    public void untickLowersTotalCleanDeletesApksAndDeepCleanOpens() throws IOException {
        File apk1 = TestSupport.makeFile("Download/one.apk", 1024, System.currentTimeMillis());
        File apk2 = TestSupport.makeFile("Download/two.apk", 1024, System.currentTimeMillis());
        // The clean deletes the files in this static list, so it is set to exactly the two files
        // made here.
        PhoneUtil.APKFileList.clear();
        PhoneUtil.APKFileList.add(apk1);
        PhoneUtil.APKFileList.add(apk2);

        RubbishCleanActivity clean = Robolectric.buildActivity(RubbishCleanActivity.class, scanResult()).setup().get();
        double before = shownBytes(clean);
        // The default extras add up to 20 + 30 + 25 + 20 = 95 MB, checked to within 0.01 MB.
        assertEquals(95 * MB, before, 0.01 * MB);

        clean.findViewById(R.id.cb_ad).performClick();
        TestSupport.idleFor(1000);
        double after = shownBytes(clean);
        // Unticking the 30 MB ad category must bring the total to at most 65 MB after one second
        // of looper time.
        assertTrue("shown " + after, after <= before - 30 * MB);

        clean.findViewById(R.id.btn_stop).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("the clean animation screen", () -> (next[0] = shadowOf(clean).getNextStartedActivity()) != null);
        assertEquals(CleanAnimationActivity.class.getName(), next[0].getComponent().getClassName());
        TestSupport.waitUntil("the scanned apks to be deleted", () -> !apk1.exists() && !apk2.exists());

        // A new screen is needed because the first one has already started the clean animation.
        RubbishCleanActivity second = Robolectric.buildActivity(RubbishCleanActivity.class, scanResult()).setup().get();
        second.findViewById(R.id.iv_shenduClear).performClick();
        assertEquals(DeepCleanActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void untickingALargeCategoryDoesNotStartTheClean() {
        // Cache holds 60 MB of the 90 MB total, and it is the box unticked next.
        RubbishCleanActivity clean = Robolectric.buildActivity(RubbishCleanActivity.class, scanResult(4, 60, 10, 10, 10)).setup().get();
        clean.findViewById(R.id.cb_cache).performClick();
        TestSupport.idleFor(3000);
        assertNull(shadowOf(clean).getNextStartedActivity());
        assertFalse(clean.isFinishing());
        // After three seconds the button still shows its start label.
        assertEquals("立即清理", ((TextView) clean.findViewById(R.id.btn_stop)).getText().toString());
    }

    @Test
    public void cleanCountsDownToZeroForASmallTotalAndDespiteATap() {
        // Emptied so that no apk files from an earlier test are handed to this clean.
        PhoneUtil.APKFileList.clear();
        // All four categories together under 10000 KB.
        RubbishCleanActivity small = Robolectric.buildActivity(RubbishCleanActivity.class, scanResult(3, 2, 3, 3, 0)).setup().get();
        small.findViewById(R.id.btn_stop).performClick();
        TestSupport.idleFor(3000);
        Intent next = shadowOf(small).getNextStartedActivity();
        // Comparing against a null-safe name gives an assertion message instead of a
        // NullPointerException when nothing was started.
        assertEquals(CleanAnimationActivity.class.getName(), next == null ? null : next.getComponent().getClassName());

        RubbishCleanActivity clean = Robolectric.buildActivity(RubbishCleanActivity.class, scanResult()).setup().get();
        CheckBox cbCache = clean.findViewById(R.id.cb_cache);
        clean.findViewById(R.id.btn_stop).performClick();
        // The finger lands on a box while the countdown runs.
        tap(cbCache);
        TestSupport.idleFor(3000);
        // The check reads 0 whatever unit is shown, since 0 times any power of 1024 is 0.
        assertEquals(0, shownBytes(clean), 0);
        // The tap did not untick the box, so it reached no click handler while the countdown ran.
        assertTrue(cbCache.isChecked());
        assertEquals(CleanAnimationActivity.class.getName(), shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reTickingWhileTwoUntickCountsRunSettlesOnTheTickedTotal() {
        // 100 MB: 10 steps of 10000 KB, of which cache and uninstall are 4 each.
        ActivityController<RubbishCleanActivity> screen = Robolectric.buildActivity(RubbishCleanActivity.class, scanResult(4, 40, 10, 40, 10)).setup();
        RubbishCleanActivity clean = screen.get();
        clean.findViewById(R.id.cb_cache).performClick();
        TestSupport.idle();
        clean.findViewById(R.id.cb_uninstall).performClick();
        TestSupport.idle();
        clean.findViewById(R.id.cb_uninstall).performClick();
        // Bounded, as a count that never settles keeps posting its next step.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // getNextScheduledTaskTime is zero once nothing is queued, which ends the loop early;
        // otherwise the loop stops after 200 tasks.
        for (int i = 0; i < 200 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            looper.runOneTask();
        }
        double shown = shownBytes(clean);
        screen.destroy();
        // Only cache stays unticked, so 10 - 4 = 6 steps of 10000 KB remain, which is 61,440,000
        // bytes.
        assertEquals(6 * 10000 * 1024, shown, 0.01 * MB);
    }

    /** The extras as RubbishScanActivity passes them after all four stages. */
    private static Intent scanResult() {
        return scanResult(4, 20, 30, 25, 20);
    }

    private static Intent scanResult(int stages, long cacheMb, long adMb, long uninstallMb, long packageMb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RubbishCleanActivity.class);
        // The scan screen puts the same key spelling on its intent, as the scan test checks.
        intent.putExtra("scan_porgress", stages);
        intent.putExtra("totalCacheSize", cacheMb * MB);
        intent.putExtra("totalADSize", adMb * MB);
        intent.putExtra("totalUninstallSize", uninstallMb * MB);
        intent.putExtra("PackageSize", packageMb * MB);
        return intent;
    }

    /** A finger tap as the touch screen delivers it (performClick would also reach a disabled box). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static double shownBytes(RubbishCleanActivity clean) {
        double number = Double.parseDouble(((TextView) clean.findViewById(R.id.tv_number)).getText().toString());
        String unit = ((TextView) clean.findViewById(R.id.tv_format)).getText().toString();
        // Scales by 1024 raised to the unit's place in the list, so "65.00" with "MB" gives 65 ×
        // 1048576 bytes; a unit that is not listed gives index -1 and so divides by 1024.
        return number * Math.pow(1024, Arrays.asList("B", "KB", "MB", "GB", "TB").indexOf(unit));
    }
}
