/*
 * Starts NewsWebActivity directly with a "url" extra, the way a news row does, and checks through
 * the WebView's Robolectric shadow that exactly that address is loaded.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.mellario.omkzlo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsWebActivityTest {

    @Test
    public void loadsTheUrlItWasGiven() {
        // As NewsAdapter starts it for a row.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class);
        start.putExtra("url", "http://localhost:8765/article?id=shishang-1");
        NewsWebActivity activity = Robolectric.buildActivity(NewsWebActivity.class, start).setup().get();

        WebView web = activity.findViewById(R.id.web_news);
        // The shadow records the last loadUrl call, so the check needs no network request.
        assertEquals("http://localhost:8765/article?id=shishang-1", shadowOf(web).getLastLoadedUrl());
    }
}
