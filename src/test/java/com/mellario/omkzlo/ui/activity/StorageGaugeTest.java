/*
 * Checks that the video and package screens reached from DeepCleanActivity both count up to the
 * used-storage percent and show a label containing PhoneUtil's available and total sizes. open
 * clicks an entry, checks the class that was started and builds that screen from the intent;
 * assertGauge then runs the looper long enough for the count to finish.
 */
package com.mellario.omkzlo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageGaugeTest {

    @Test
    public void videoAndPackageScreensShowUsedPercentAndBothSizes() {
        // 600 of 1000 blocks free leaves 40% used, as the next line confirms.
        TestSupport.registerStorage(600);
        assertEquals(40, PhoneUtil.spacePrecent());
        DeepCleanActivity deepClean = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();

        assertGauge(open(deepClean, R.id.tv_video, VideoActivity.class));
        assertGauge(open(deepClean, R.id.tv_package, PackageActivity.class));
    }

    private static <T extends Activity> T open(DeepCleanActivity deepClean, int entry, Class<T> screen) {
        deepClean.findViewById(entry).performClick();
        Intent intent = shadowOf(deepClean).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertGauge(Activity screen) {
        // The count climbs one percent every 50 ms.
        TestSupport.idleFor(3000);
        String percent = ((TextView) screen.findViewById(R.id.tv_percent)).getText().toString();
        assertEquals(PhoneUtil.spacePrecent() + "%", percent);
        String space = ((TextView) screen.findViewById(R.id.tv_space)).getText().toString();
        // The label only has to contain both sizes, so the text around them may change without
        // failing this check.
        assertTrue(space, space.contains(PhoneUtil.availableSpace()) && space.contains(PhoneUtil.totalSpace()));
    }
}
