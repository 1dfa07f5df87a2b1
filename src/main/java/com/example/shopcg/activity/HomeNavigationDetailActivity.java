/*
 * Shows one navigation article. It reads the id from the intent extra "id" and sends it as
 * navigationId. The reply fills the title and creation-time text, and its content is rendered as
 * HTML in a WebView.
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
import com.example.shopcg.root.HomeNavigationDetailRoot;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 新手导航详情
 */
public class HomeNavigationDetailActivity extends BaseActivity {

    private TextView tv_t;
    private TextView tv_time;
    private TextView tv_msg;
    private WebView web;
    private String id;

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Read before getData runs, since getData puts it in the request body.
        id = getIntent().getStringExtra("id");
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("详情");
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_t = (TextView) findViewById(R.id.tv_t);
        web = (WebView) findViewById(R.id.web);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("navigationId", id);
        JSONObject jsonObject = new JSONObject(map);
        String strEntity = jsonObject.toString();
        HttpUtil.loadOk(this, Constant.Url_GetNavigationDetail, strEntity, this, "GetNavigationDetail", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetNavigationDetail":
                HomeNavigationDetailRoot root = JSON.parseObject(json, HomeNavigationDetailRoot.class);
                // A missing data object or a view error in the reply is caught and shown as a
                // toast instead of crashing the screen.
                try {
                    tv_t.setText(root.getData().getTitle());
                    tv_time.setText(root.getData().getCreateAt());
                    // Lets scripts embedded in the content run and lets its images load without a
                    // separate request.
                    web.getSettings().setJavaScriptEnabled(true);
                    web.getSettings().setLoadsImagesAutomatically(true);
                    web.requestFocus();
                    // Loading the URL in this view and returning true keeps tapped links inside
                    // this WebView, so they are not handed to another app.
                    web.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    // With a null base URL, the content is loaded as UTF-8 HTML without a page
                    // address for resolving relative links.
                    web.loadDataWithBaseURL(null, root.getData().getContent(), "text/html", "UTF-8", null);
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }
}
