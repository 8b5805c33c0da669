/*
 * Opens the feedback screen from the third main page and checks its commit button. It checks that
 * commit refuses an empty suggestion and that the counter shows the typed characters out of 150.
 * It also checks that a successful commit clears both fields and the counter.
 */
package com.mellario.omkzlo.ad.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IssueHelpActivityTest {

    // ButterKnife ignores clicks until a posted re-enable runs; the looper is reset after each test.
    @After
    public void letButterKnifeClickAgain() {
        TestSupport.idle();
    }

    @Test
    public void counterFollowsTypingAndCommitNeedsASuggestion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feedback entry is in the view of the adapter's fragment at index 2; clicking it only
        // records the start intent.
        ViewPager pager = main.findViewById(R.id.viewPager);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.tv_feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IssueHelpActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent starts the screen with whatever extras the entry put
        // in it.
        IssueHelpActivity activity = Robolectric.buildActivity(IssueHelpActivity.class, intent).setup().get();
        EditText suggestion = activity.findViewById(R.id.et_input_suggestion);
        EditText contact = activity.findViewById(R.id.et_input_contact);
        TextView count = activity.findViewById(R.id.tv_count);

        // Nothing has been typed yet, so commit must refuse with a toast.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        suggestion.setText("清理后希望显示释放了多少空间");
        // The 14-character suggestion shows as 14/150.
        assertEquals("14/150", count.getText().toString());
        contact.setText("13800000000");
        // Runs the re-enable that the first commit click posted; without it ButterKnife would drop
        // the second click.
        TestSupport.idle();
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // On success both fields are emptied, and the counter follows them back to 0/150.
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
        assertEquals("0/150", count.getText().toString());
    }
}
