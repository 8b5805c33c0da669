/*
 * Checks that RequestManager reports failures to OnNewsListener on the main thread. The first
 * request is made with no server listening, the second against a local news server for an unknown
 * category.
 */
package com.mellario.omkzlo.https;

import android.os.Looper;

import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.https.listener.OnNewsListener;
import com.mellario.omkzlo.ui.entity.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Written by the listener and read once request returns; answered is the flag request waits
     * on.
     */
    private int failCode;
    private String failMsg;
    private boolean failOnMain;
    private boolean answered;

    private final OnNewsListener listener = new OnNewsListener() {
        @Override
        public void onNewsSuccess(List<News.ResultBean.Data> data) {
            answered = true;
        }

        @Override
        public void onNewsFail(int code, String msg) {
            failCode = code;
            failMsg = msg;
            // Records whether the callback arrived on the main looper's thread.
            failOnMain = Looper.myLooper() == Looper.getMainLooper();
            answered = true;
        }
    };

    private void request(String type) {
        answered = false;
        // The call runs on its own thread, so the test thread, which owns the main looper, can
        // keep draining that looper until the answer arrives.
        new Thread(() -> RequestManager.getInstance().requestNews(type, listener)).start();
        TestSupport.waitUntil("the news answer", () -> answered);
    }

    @Test
    public void failuresReachOnNewsFailOnTheMainThread() throws Exception {
        // No server: the connection failure.
        request("top");
        assertEquals(-1, failCode);
        assertTrue(failOnMain);

        Process server = TestSupport.startNewsServer();
        try {
            // The server's error code and reason for an unknown category.
            request("nosuch");
            assertEquals(10001, failCode);
            assertTrue(failMsg.contains("nosuch"));
            assertTrue(failOnMain);
        } finally {
            // Stops the server process even when an assertion fails, so it cannot keep holding the
            // port after the test.
            server.destroy();
        }
    }
}
