/*
 * Collects free-text feedback and sends it with the user id as a JSON body under the tag
 * "GetMineSubmit". When flush receives that tag, it shows a success toast and closes the screen.
 * The right-hand title icon, made visible in init, opens the feedback history list instead.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.SkipUtils;
import com.example.shopcg.utils.ToastUtils;
import com.example.shopcg.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class MineSuggestActivity extends BaseActivity {
    private EditText etContent;
    private Button btnSubmit;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("意见反馈");
        // Shows the title-bar icon that ivRight is wired to below; tapping it leads to the
        // feedback list.
        setRightImgVisible();

        etContent = ((EditText) findViewById(R.id.et_content));
        btnSubmit = ((Button) findViewById(R.id.btn_submit));
        ivRight = ((ImageView) findViewById(R.id.iv_right_icon));

        btnSubmit.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                String content = etContent.getText().toString();
                // Only null or zero-length input is rejected; whitespace-only text passes and is
                // submitted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, "请输入您的意见内容");
                    return;
                }

                submit(content);
                break;
            case R.id.iv_right_icon:
                SkipUtils.toMineSuggestListActivity(this);
                break;
        }
    }

    private void submit(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // A JSONObject built from a HashMap writes the two keys in no fixed order, for example
        // {"content":"...","userId":"..."}.
        String paramStr = new JSONObject(params).toString();
        HttpUtil.loadOk(this, Constant.Url_GetMineSubmit, paramStr, this, "GetMineSubmit", true);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        // Only the submit tag is handled here; other tags pass through after the base class has
        // seen them.
        switch (flag) {
            case "GetMineSubmit":
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }
}
