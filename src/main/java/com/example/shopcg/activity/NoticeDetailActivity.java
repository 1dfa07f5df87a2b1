/*
 * Fills a detail screen with a title, a time and an HTML body shown in a WebView. These come
 * either from three string extras or from a serialized notice bean.
 */
package com.example.shopcg.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.HomeSystemNoticeRoot;

/**
 * Shows an article passed in the intent: the "title"/"time"/"content" extras or the "bean" extra
 * (a notice). The content is HTML.
 */
public class NoticeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setBtnBackEnable();
        setTitleTxt("详情");
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String content = getIntent().getStringExtra("content");
        HomeSystemNoticeRoot.DataBean.ListBean bean = (HomeSystemNoticeRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // A bean extra, when present, takes precedence over the three string extras.
        if (bean != null) {
            title = bean.getTitle();
            time = bean.getCreateAt();
            content = bean.getContent();
        }
        ((TextView) findViewById(R.id.tv_t)).setText(title);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        // Links tapped inside the article load in this same WebView; returning true keeps the
        // system from handing them to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The content string is rendered directly as UTF-8 HTML rather than fetched from a URL.
        web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
