/*
 * Shows one system notice, identified by the noticeSysId intent extra. initData posts that id, and
 * the JSON reply reaches flush under "GetSystemDetail". flush fills the title and time and renders
 * the notice's HTML content in a WebView. Links tapped inside the content open in that same
 * WebView.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.root.HomeNoticeDetailRoot;
import com.example.shopcg.root.HomeSystemNoticeRoot;
import com.example.shopcg.utils.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ReceiveNoticeDetailActivity extends BaseActivity{

    private HomeSystemNoticeRoot.DataBean.ListBean bean;
    private TextView tv_time,tv_t,tv_content;
    private WebView web;
    private String noticeSysId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        noticeSysId = getIntent().getStringExtra("noticeSysId");
        tv_time=findViewById(R.id.tv_time);
        tv_t=findViewById(R.id.tv_t);
        web=findViewById(R.id.web);
        tv_content = findViewById(R.id.tv_content);
    }

    private void initData() {
        // The request body is a JSON object holding only noticeSysId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeSysId", noticeSysId);
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, Constant.Url_GetSystemDetail, json.toString(), this, "GetSystemDetail", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetSystemDetail":

                HomeNoticeDetailRoot oRoot = JSON.parseObject(json, HomeNoticeDetailRoot.class);
                tv_t.setText(oRoot.getData().getTitle());
                tv_time.setText(oRoot.getData().getCreateAt());
                // JavaScript and automatic image loading are switched on each time a reply
                // arrives, before the content is loaded.
                web.getSettings().setJavaScriptEnabled(true);
                web.getSettings().setLoadsImagesAutomatically(true);
                web.requestFocus();
                // Calling loadUrl and returning true keeps every link tap inside this WebView
                // instead of passing it to another app.
                web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // The content string is rendered as UTF-8 HTML with a null base URL, so relative
                // links in it have no base to resolve against.
                web.loadDataWithBaseURL(null,oRoot.getData().getContent(), "text/html", "UTF-8", null);
                break;
        }
    }
}
