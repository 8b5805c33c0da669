/*
 * Clicks each home-page entry in MainActivity and checks which activity it starts.
 */
package com.mellario.omkzlo.ui.fragment;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.activity.DeepCleanActivity;
import com.mellario.omkzlo.ui.activity.MainActivity;
import com.mellario.omkzlo.ui.activity.NewsActivity;
import com.mellario.omkzlo.ui.activity.RubbishScanActivity;
import com.mellario.omkzlo.ui.activity.SpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShouYeFragmentTest {

    @Test
    public void entriesReachTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are parallel arrays, so the entry at index i must open the screen at
        // index i, and both arrays must change together.
        int[] entries = {R.id.tv_rubbish_clean, R.id.tv_speed, R.id.tv_deep_clean, R.id.tv_news};
        Class<?>[] screens = {RubbishScanActivity.class, SpeedActivity.class, DeepCleanActivity.class, NewsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // click just made.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
