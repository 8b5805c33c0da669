/*
 * Follows the speed-up flow from the main screen. The count on SpeedActivity climbs to the
 * used-storage percent set by registerStorage, then the speed button appears, and a click hands
 * over to SpeedAnimationActivity, which later opens ClearFinishActivity. Looper time is advanced
 * with TestSupport.idleFor instead of real waiting, and each screen is built from the intent the
 * one before it started.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    @Test
    public void countReachesUsedPercentThenSpeedUpEndsOnFinishScreen() {
        // 400 of 1000 blocks free leaves 60% used, the value the count must stop at.
        TestSupport.registerStorage(400);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_speed).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedActivity.class.getName(), start.getComponent().getClassName());

        SpeedActivity speed = Robolectric.buildActivity(SpeedActivity.class, start).setup().get();
        TextView count = speed.findViewById(R.id.tv_parent);
        View button = speed.findViewById(R.id.btn_speed);
        // The button must stay hidden while the count is still running.
        assertNotEquals(View.VISIBLE, button.getVisibility());
        // 60 steps of 70 ms, then more time: the count stops at the used 60%.
        TestSupport.idleFor(60 * 70 + 1000);
        assertEquals("60", count.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Intent animationStart = shadowOf(speed).getNextStartedActivity();
        assertEquals(SpeedAnimationActivity.class.getName(), animationStart.getComponent().getClassName());
        // The speed screen finishes itself when it hands over to the animation.
        assertTrue(speed.isFinishing());

        SpeedAnimationActivity animation = Robolectric.buildActivity(SpeedAnimationActivity.class, animationStart).setup().get();
        // 100 steps of 10 ms (about 1.2 s of looper time here), then the video 1 s later.
        TestSupport.idleFor(2500);
        Intent finish = shadowOf(animation).getNextStartedActivity();
        assertEquals(ClearFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(animation.isFinishing());
        ClearFinishActivity done = Robolectric.buildActivity(ClearFinishActivity.class, finish).setup().get();
        assertEquals("加速已完成", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
    }
}
