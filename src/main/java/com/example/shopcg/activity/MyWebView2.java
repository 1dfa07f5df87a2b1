package com.example.shopcg.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;

/**
 * A web page given the "url" and "title" extras, e.g. the privacy policy. Reuses the notice
 * detail layout for its title bar and WebView.
 */
public class MyWebView2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setBtnBackEnable();
        setTitleTxt(getIntent().getStringExtra("title"));
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
