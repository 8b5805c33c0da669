/*
 * Checks the news screen against a local news server process that runs for the whole class. The
 * first pager page must fill its list from the server, and tapping a row must open NewsWebActivity
 * with that row's article address.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ui.fragment.adapter.FragmentAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * Shared by every test in the class; it is started once before them all and destroyed once
     * after them.
     */
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startNewsServer();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void firstPageFillsFromServerAndRowOpensItsUrl() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // The first page (时尚) is the current one.
        RecyclerView list = (RecyclerView) ((FragmentAdapter) pager.getAdapter()).getItem(0).getView();
        // The list fills after the screen is set up, so the test polls until an adapter is set and
        // at least one row is laid out.
        TestSupport.waitUntil("the first page's news", () -> list.getAdapter() != null && list.getChildCount() > 0);

        // The server's data for the first page gives three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_news_title);
        assertTrue(title.getText().toString().startsWith("示例新闻：时尚"));
        list.getChildAt(0).findViewById(R.id.ll_news).performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), web.getComponent().getClassName());
        // The row hands its article address to the web screen under the "url" extra.
        assertEquals("http://localhost:8765/article?id=shishang-1", web.getStringExtra("url"));
    }
}
