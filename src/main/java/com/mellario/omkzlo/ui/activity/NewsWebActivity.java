/*
 * Loads the url extra into a WebView in initData and closes from the back button.
 */
package com.mellario.omkzlo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;

/**
 * Shows one news article: loads the "url" extra in a WebView and keeps links inside it.
 */
public class NewsWebActivity extends BaseActivity {

    private WebView mWebNews;

    @Override
    protected int getContentId() {
        return R.layout.activity_news_web;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWebNews = findViewById(R.id.web_news);
        // A plain WebViewClient makes tapped links load in this WebView instead of going to a
        // browser app.
        mWebNews.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the page stays blank instead of loading null.
        if (url != null) {
            mWebNews.loadUrl(url);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
