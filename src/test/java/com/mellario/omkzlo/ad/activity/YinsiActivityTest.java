/*
 * Shows the policy dialog on a first launch and follows both of its links into yinsiActivity. It
 * checks that each opening sets its own title and shows only its own text view. It then checks
 * that the toolbar back button finishes the screen.
 */
package com.mellario.omkzlo.ad.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.util.AD;
import com.mellario.omkzlo.ad.util.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YinsiActivityTest {

    @Test
    public void policyDialogLinksShowOneTextEachAndBackCloses() {
        // The app-wide preferences holder outlives a test; this makes the start a first one.
        SharedPreUtils.getInstance().putBoolean(AD.IS_FIRST_START, false);
        // The same dialog, the latest one after setup, serves both link clicks below.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_yinsi).performClick();
        // getNextStartedActivity uses up the recorded intent, so the second link's intent is read
        // fresh.
        yinsiActivity privacy = open(shadowOf(launcher).getNextStartedActivity());
        assertEquals("隐私声明", ((TextView) privacy.findViewById(R.id.tool_title)).getText().toString());
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.tv_yinsi).getVisibility());
        // tv_yinsi visible and tv_yonghu gone marks the privacy opening; the agreement opening
        // below is the reverse.
        assertEquals(View.GONE, privacy.findViewById(R.id.tv_yonghu).getVisibility());

        dialog.findViewById(R.id.tv_yonghu).performClick();
        yinsiActivity agreement = open(shadowOf(launcher).getNextStartedActivity());
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tool_title)).getText().toString());
        assertEquals(View.GONE, agreement.findViewById(R.id.tv_yinsi).getVisibility());
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.tv_yonghu).getVisibility());

        agreement.findViewById(R.id.tool_back).performClick();
        // Back only has to put the activity into finishing.
        assertTrue(agreement.isFinishing());
    }

    /**
     * Checks the target class before building, so a wrong link fails here with a clear message
     * rather than in a cast.
     */
    private static yinsiActivity open(Intent intent) {
        assertEquals(yinsiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(yinsiActivity.class, intent).setup().get();
    }
}
