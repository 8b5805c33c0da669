/*
 * Fetches a news list for one category over HTTP, parses it with Gson into News and reports the
 * result through OnNewsListener on the main thread. requestNews builds the URL from the
 * news_server_url string resource. get performs the blocking GET with 5 s connect and read
 * timeouts, and postToMain hands each callback to a main-looper Handler. Each call posts exactly
 * one callback: onNewsFail(-1, message) for any exception, onNewsFail with the server's error_code
 * and reason when that code is non-zero, and onNewsSuccess otherwise.
 */
package com.mellario.omkzlo.https;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseApplication;
import com.mellario.omkzlo.https.listener.OnNewsListener;
import com.mellario.omkzlo.ui.entity.News;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求管理，单例。请求是阻塞的，需在子线程调用；回调都投递到主线程
 */
public class RequestManager {
    private static final int TIMEOUT_MS = 5000;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile RequestManager instance;
    private final Gson gson = new Gson();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按分类请求新闻：GET <news_server_url>news?type=<type>
     */
    public void requestNews(String type, OnNewsListener listener) {
        News news;
        try {
            // 服务器地址来自字符串资源 news_server_url
            String base = BaseApplication.getContext().getString(R.string.news_server_url);
            // Appends a trailing slash when missing, so the path joins without dropping a
            // separator.
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            // The type is URL-encoded so category names with spaces or non-ASCII characters still
            // form a valid query.
            String body = get(base + "news?type=" + URLEncoder.encode(type, "UTF-8"));
            news = gson.fromJson(body, News.class);
            // Gson returns null for an empty body, and this turns that case into the failure path.
            if (news == null) {
                throw new IOException("empty response");
            }
        } catch (Exception e) {
            // 网络、HTTP 状态或解析失败
            String msg = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            postToMain(() -> listener.onNewsFail(-1, msg));
            return;
        }
        // A success response without a result object reports null data rather than failing.
        if (news.getError_code() == 0) {
            News.ResultBean result = news.getResult();
            postToMain(() -> listener.onNewsSuccess(result != null ? result.getData() : null));
        } else {
            postToMain(() -> listener.onNewsFail(news.getError_code(), news.getReason()));
        }
    }

    // 简单的 GET，返回 UTF-8 文本
    private String get(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            // Any status other than 200 becomes an IOException, so a 404 reaches the listener as
            // onNewsFail(-1, "HTTP 404").
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return new String(out.toByteArray(), "UTF-8");
            }
        } finally {
            // Runs even when reading throws, so the connection is always released.
            conn.disconnect();
        }
    }

    // 回调切到主线程，页面在回调里更新 View
    private void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
