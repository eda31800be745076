package com.example.ooq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.ooq.base.BaseActivity;
import com.example.ooq.view.TitleBarView;

/**
 * Shows one web page (the user agreement, the privacy policy) under a title bar. The title comes
 * from the extra "WEB_NAME", the address from "WEB_URL".
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView title_bar;
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        title_bar.setTvTitleText(getIntent().getStringExtra("WEB_NAME"));
        title_bar.setVisiBottomLine(0);
        title_bar.setLeftOnClickListener(v -> finish());
        // Links inside the page open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }
}
