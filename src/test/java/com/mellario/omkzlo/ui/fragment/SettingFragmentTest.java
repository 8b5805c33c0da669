/*
 * Checks the settings page hosted in MainActivity. The version line must show
 * BuildConfig.VERSION_NAME, feedback opens IssueHelpActivity, and privacy and agreement both open
 * yinsiActivity, told apart only by their title and flg extras. getNextStartedActivity removes the
 * intent it returns from the shadow's queue, so each check after a click sees only that click's
 * intent.
 */
package com.mellario.omkzlo.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.mellario.omkzlo.BuildConfig;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.activity.IssueHelpActivity;
import com.mellario.omkzlo.ad.activity.yinsiActivity;
import com.mellario.omkzlo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void entriesReachFeedbackPrivacyAndAgreementAndVersionShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("当前版本 " + BuildConfig.VERSION_NAME, ((TextView) main.findViewById(R.id.tv_version)).getText().toString());

        main.findViewById(R.id.tv_feedback).performClick();
        assertEquals(IssueHelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(yinsiActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私声明", privacy.getStringExtra("title"));
        // Privacy sends flg 1 and agreement flg 2; the default 0 given to getIntExtra makes a
        // missing extra fail the check.
        assertEquals(1, privacy.getIntExtra("flg", 0));

        main.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(yinsiActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(2, agreement.getIntExtra("flg", 0));
    }
}
