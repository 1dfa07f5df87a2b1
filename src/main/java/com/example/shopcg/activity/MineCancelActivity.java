/*
 * Shows an account-cancellation screen that posts the stored user id once the user confirms, then
 * saves a local flag so that later visits show only the tip panel instead of the confirm button.
 */
package com.example.shopcg.activity;

import com.example.shopcg.utils.Constant;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.shopcg.R;
import com.example.shopcg.base.BaseActivity;
import com.example.shopcg.utils.HttpUtil;
import com.example.shopcg.utils.SharedPreferencesUtils;
import com.example.shopcg.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MineCancelActivity extends BaseActivity {


    private Button btnCacel;
    private LinearLayout llCancel;
    private LinearLayout llTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cacel);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("账号注销");
        btnCacel = findViewById(R.id.btn_cacel);
        llCancel = findViewById(R.id.ll_cacel);
        llTip = findViewById(R.id.ll_tip);
        btnCacel.setOnClickListener(this);
        // Both panels read the same saved flag, so exactly one of them is visible: the confirm
        // panel before a request has been sent, and the tip after it.
        llCancel.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.GONE : View.VISIBLE);
        llTip.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cacel: {//点击确认注销
                cancel();
                break;
            }
        }
    }

    private void cancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String data = new JSONObject(map).toString();
        // The key "MineCancel" must match the case label in flush, because the success handling
        // runs there when the reply arrives.
        HttpUtil.loadOk(MineCancelActivity.this, Constant.Url_MineCancel, data, MineCancelActivity.this, "MineCancel", true);
    }

    @Override
    public void flush(String code, String key) {
        super.flush(code, key);
        switch (key) {
            case "MineCancel": {
                ToastUtils.showToast(mContext, "提交成功，请耐心等待");
                // Saving the flag before finishing means the next time this screen opens, init
                // hides the confirm panel and shows the tip.
                SharedPreferencesUtils.saveIsCancel(mContext, true);
                finish();
                break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void goBack(View view) {
        finish();
    }
}
