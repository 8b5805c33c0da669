/*
 * Clicks each of the deep-clean menu's six entries and checks which screen each one starts.
 */
package com.mellario.omkzlo.ui.activity;

import com.mellario.omkzlo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanActivityTest {

    @Test
    public void entriesReachTheirSixScreens() {
        DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        int[] entries = {R.id.tv_image, R.id.tv_video, R.id.tv_image_video, R.id.tv_music, R.id.tv_package, R.id.tv_software};
        Class<?>[] screens = {ImageActivity.class, VideoActivity.class, ImageVideoActivity.class,
                MusicActivity.class, PackageActivity.class, SoftwareActivity.class};
        // Entries and screens pair up by index; each getNextStartedActivity uses up one recorded
        // start, so every turn reads only the intent from its own click.
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
