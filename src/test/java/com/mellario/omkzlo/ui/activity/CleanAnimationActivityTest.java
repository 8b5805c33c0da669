/*
 * Starts the cleaning animation the way the rubbish-clean screen would and checks the cleaned size
 * it shows. It then checks that the looper clock has to move on before the screen hands over to
 * the finish screen and closes.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanAnimationActivityTest {

    @Test
    public void showsCleanedSizeThenOpensFinishScreen() {
        // As RubbishCleanActivity starts it: 50 steps of 10000 KB.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CleanAnimationActivity.class);
        start.putExtra("size", 50L);
        CleanAnimationActivity activity = Robolectric.buildActivity(CleanAnimationActivity.class, start).setup().get();

        // 50 × 10000 KB is 500,000 KB, or 512,000,000 bytes; divided by 1024 twice that is 488.28,
        // so the unit is MB.
        assertEquals("488.28", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("MB", ((TextView) activity.findViewById(R.id.tv_format)).getText().toString());
        // Nothing starts and nothing finishes until delayed work runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Two seconds of looper time are enough for the hand-off to run.
        TestSupport.idleFor(2000);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClearFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("清理完成", finish.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }
}
